/*
 * Reads four lookup tables through one database session and indexes each by a string key from its
 * rows. Data types and validation types are keyed by name, GUI types by name, and comparison rule
 * types by rule. load runs the four reads in a fixed sequence, and each read replaces its map with
 * a fresh one. It then hands the data type, GUI type and validation maps to the returned
 * ERDCLoaderReferenceData. The comparison rule map stays in a field of this loader.
 */
package com.meldaro.uptime.base.erdcloader;

import com.meldaro.uptime.base.erdc.instance.parameters.ParameterDataType;
import com.meldaro.uptime.base.erdc.instance.parameters.ParameterDataTypeMetaData;
import com.meldaro.uptime.base.erdc.instance.validation.ValidationType;
import com.meldaro.uptime.base.erdc.instance.validation.ValidationTypeMetaData;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReferenceDataLoader extends Loader<ERDCLoaderReferenceData> {

	private Map<String, ParameterDataType> dataTypes;
	private Map<String, GuiTypeKey> guiTypes;
	private Map<String, ComparisonRuleType> comparisonRuleTypes;
	private Map<String, ValidationType> validationRules;

	@Override
	public ERDCLoaderReferenceData load(Session db) {
		loadDataTypes(db);
		loadGuiTypes(db);
		loadComparisonRuleTypes(db);
		loadValidationRules(db);
		return new ERDCLoaderReferenceData(dataTypes, guiTypes, validationRules);
	}

	private void loadDataTypes(Session db) {
		dataTypes = new HashMap<String, ParameterDataType>();
		InstanceListLoader<ParameterDataType> loader = new InstanceListLoader<ParameterDataType>(new ParameterDataTypeMetaData());
		loader.setConnectorFromSession(db);
		List<ParameterDataType> types = loader.execute();
		for(ParameterDataType type : types) {
			// Rows that share a name collapse into one entry. The row later in the list wins,
			// because HashMap.put replaces the earlier value.
			dataTypes.put(type.getName(), type);
		}
	}
	
	private void loadGuiTypes(Session db) {
		guiTypes = new HashMap<String, GuiTypeKey>();
		List<GuiTypeKey> types = getAllGuiTypes(db);
		for(GuiTypeKey type : types) {
			guiTypes.put(type.getName(), type);
		}
	}

	private List<GuiTypeKey> getAllGuiTypes(Session db) {
		GuiTypeKeyListLoader listLoader = new GuiTypeKeyListLoader();
		listLoader.setConnectorFromSession(db);
		// The raw List cast lets the result be returned as List<GuiTypeKey> without a compile-time
		// check of its element types. A wrong element type would only fail where an element is
		// read.
		return (List) listLoader.execute();
	}

	private void loadComparisonRuleTypes(Session db) {
		comparisonRuleTypes = new HashMap<String, ComparisonRuleType>();
		InstanceListLoader<ComparisonRuleType> loader = new InstanceListLoader<ComparisonRuleType>(new ComparisonRuleTypeMetaData());
		loader.setConnectorFromSession(db);
		List<ComparisonRuleType> types = loader.execute();
		for(ComparisonRuleType type : types) {
			// Keyed by getRule rather than getName, unlike the other three maps.
			comparisonRuleTypes.put(type.getRule(), type);
		}
	}
	
	private void loadValidationRules(Session db) {
		validationRules = new HashMap<String, ValidationType>();
		InstanceListLoader<ValidationType> listLoader = new InstanceListLoader<ValidationType>(new ValidationTypeMetaData());
		listLoader.setConnectorFromSession(db);
		List<ValidationType> types = listLoader.execute();
		for(ValidationType type : types) {
			validationRules.put(type.getName(), type);
		}
	}

}
