/*
 * Copies the fields of a parameter definition onto an ErdcParameter, turning the GUI type and data
 * type names into their database entries through the reference data. setReferenceData must be
 * called before populateParameterFromDefinition, and the same parameter object passed in is
 * modified and returned.
 */
package com.meldaro.uptime.base.erdcloader;

import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ParameterDataType;

public class ParameterPopulator {
    private ERDCLoaderReferenceData referenceData;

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
        // The lookup key is the type name held in the definition's GuiType, not the GuiType object
        // itself.
        parameter.setGuiType(referenceData.getGuiType(erdcParam.getGuiType().getType()));

        String dataTypeName = erdcParam.getDataType();
        ParameterDataType dataType = referenceData.getDataType(dataTypeName);
        // An unknown data type name is rejected rather than leaving the type and parameter type id
        // unset.
        if (dataType == null) {
            throw new IllegalArgumentException("Unknown parameter data type: " + dataTypeName);
        }
        // The data type's id is converted to an int because setType takes the numeric id, not the
        // type object.
        int dataTypeId = dataType.getId().intValue();
        parameter.setType(dataTypeId);
        // The parameter type is stored as its database value, separately from the data type id set
        // just above.
        parameter.setParameterTypeId(erdcParam.getParameterType().databaseValue());

        return parameter;
    }


    public void setReferenceData(ERDCLoaderReferenceData referenceData) {
        this.referenceData = referenceData;
    }
}
