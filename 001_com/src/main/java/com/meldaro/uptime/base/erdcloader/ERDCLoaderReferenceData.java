/*
 * Holds three name-keyed lookup tables used while loading: parameter data types, GUI type keys and
 * validation types.
 */
package com.meldaro.uptime.base.erdcloader;

import com.meldaro.uptime.base.erdc.instance.parameters.ParameterDataType;
import com.meldaro.uptime.base.erdc.instance.validation.ValidationType;

import java.util.Map;

public class ERDCLoaderReferenceData {
	private Map<String, ParameterDataType> dataType;
	private Map<String, GuiTypeKey> guiType;
	private Map<String, ValidationType> validationRule;

	/**
	 * The maps are stored as passed in, not copied; the constructor is package-private, so only
	 * classes in this package can build an instance.
	 */
	ERDCLoaderReferenceData(Map<String, ParameterDataType> dataType, Map<String, GuiTypeKey> guiType,
			Map<String, ValidationType> validationRule) {
		this.dataType = dataType;
		this.guiType = guiType;
		this.validationRule = validationRule;
	}

	protected GuiTypeKey getGuiType(String name) {
		return guiType.get(name);
	}

	protected ParameterDataType getDataType(String name) {
		return dataType.get(name);
	}

	/**
	 * Returns null when the name has no mapping.
	 */
	protected ValidationType getValidationRule(String name) {
		return validationRule.get(name);
	}
}
