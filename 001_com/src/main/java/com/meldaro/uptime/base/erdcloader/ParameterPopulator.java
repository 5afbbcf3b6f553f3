package com.meldaro.uptime.base.erdcloader;

import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ParameterDataType;

/**
 * Copies an ERDC parameter definition onto an ErdcParameter, resolving GUI type and data type
 * names through reference data that must be set first.
 */
public class ParameterPopulator {

	private ERDCLoaderReferenceData referenceData;
	
	/**
	 * Populates a parameter object with values read from the ERDC definitions.
	 * @param parameter ErdcParameter object.
	 * @param erdcParam Definition of the parameter.
	 * @param erdcBaseId The ID of ERDC to which the parameter is associated with.
	 * @return ErdcParameter built from a definition.
	 */
	public ErdcParameter populateParameterFromDefinition(ErdcParameter parameter, ParameterDefinition erdcParam, Long erdcBaseId) {
		parameter.setErdcBaseId(erdcBaseId);
		parameter.setRanged(erdcParam.isRangedParameter()); 
		parameter.setLength(erdcParam.getLength()); 
		parameter.setName(erdcParam.getName()); 
		parameter.setNameQualifier(erdcParam.getNameQualifier()); 					
		parameter.setScreenOrder(erdcParam.getScreenOrder()); 
		parameter.setUnits(erdcParam.getUnits()); 
		parameter.setShortDescription(erdcParam.getShortDescription()); 
		parameter.setLongDescription(erdcParam.getLongDescription()); 
		parameter.setDefaultValue(erdcParam.getDefaultValue()); 
		parameter.setControlOptions(erdcParam.getControlOptions());
		parameter.setGuiBasic(erdcParam.isBasicParameter());
		// Throws if the definition has no GUI type; an unknown GUI type name is passed through as
		// whatever the reference data returns.
		parameter.setGuiType(referenceData.getGuiType(erdcParam.getGuiType().getType())); 			
		String dataTypeName = erdcParam.getDataType();
		ParameterDataType dataType = referenceData.getDataType(dataTypeName);
		// An unknown data type name is rejected with an exception rather than leaving type and
		// parameter type id unset.
		if(dataType == null){
			System.err.println("What is this? : " + dataTypeName);
			throw new IllegalArgumentException("Unknown parameter data type: " + dataTypeName);
		}
		int dataTypeId = dataType.getId().intValue();
		parameter.setType(dataTypeId); 
		parameter.setParameterTypeId(erdcParam.getParameterType().databaseValue());
		return parameter;
	}

	public void setReferenceData(ERDCLoaderReferenceData referenceData) {
		this.referenceData = referenceData;
	}

}
