/*
 * Reads lookup tables through the session and bundles the data types, GUI types and validation
 * rules into an ERDCLoaderReferenceData, each kept as a map keyed by name. Every table is read
 * with an InstanceListLoader that takes its connector from the session before execute. load
 * replaces the map fields with fresh maps on each call, so a reused loader does not carry entries
 * from a previous load into the new reference data.
 */
package com.meldaro.uptime.base.erdcloader;

import com.meldaro.uptime.base.erdc.instance.parameters.DataTypeTable;
import com.meldaro.uptime.base.erdc.instance.parameters.ParameterDataType;
import com.meldaro.uptime.base.erdc.instance.validation.ErdcValidationRuleTable;
import com.meldaro.uptime.base.erdc.instance.validation.ValidationType;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReferenceDataLoader extends Loader<ERDCLoaderReferenceData> {
    /**
     * Filled by load; these fields are replaced rather than merged each time load runs.
     */
    private Map<String, ParameterDataType> dataTypes;
    private Map<String, GuiTypeKey> guiTypes;
    private Map<String, ValidationType> validationRules;

    @Override
    public ERDCLoaderReferenceData load(Session session) {
        loadDataTypes(session);
        loadGuiTypes(session);
        loadComparisonRuleTypes(session);
        loadValidationRules(session);

        return new ERDCLoaderReferenceData(dataTypes, guiTypes, validationRules);
    }

    private void loadDataTypes(Session session) {
        dataTypes = new HashMap<>();
        InstanceListLoader<ParameterDataType> loader = new InstanceListLoader<>(new DataTypeTable());
        // The connector must come from the session before execute, so the query runs on the
        // caller's connection.
        loader.setConnectorFromSession(session);
        List<ParameterDataType> types = loader.execute();

        for (ParameterDataType type : types) {
            // Keyed by name; if two rows share a name, the later one in the list replaces the
            // earlier, leaving one entry for that name.
            dataTypes.put(type.getName(), type);
        }
    }

    private void loadGuiTypes(Session session) {
        this.guiTypes = new HashMap<>();
        // The GUI type rows come from GuiTypeKeyListLoader, which is already bound to the GUI type
        // key table.
        List<GuiTypeKey> types = getAllGuiTypes(session);

        for (GuiTypeKey type : types) {
            // Keyed by name, so a duplicate name keeps only the last row read.
            guiTypes.put(type.getName(), type);
        }
    }

    private List<GuiTypeKey> getAllGuiTypes(Session session) {
        GuiTypeKeyListLoader listLoader = new GuiTypeKeyListLoader();
        listLoader.setConnectorFromSession(session);
        return listLoader.execute();
    }

    private void loadComparisonRuleTypes(Session session) {
        HashMap<String, ComparisonRuleType> comparisonRuleTypes = new HashMap<>();
        InstanceListLoader<ComparisonRuleType> loader = new InstanceListLoader<>(new ComparisonRuleTypeTable());
        loader.setConnectorFromSession(session);
        List<ComparisonRuleType> types = loader.execute();

        for (ComparisonRuleType type : types) {
            comparisonRuleTypes.put(type.getRule(), type);
        }
    }

    private void loadValidationRules(Session session) {
		validationRules = new HashMap<>();
		InstanceListLoader<ValidationType> listLoader = new InstanceListLoader<>(new ErdcValidationRuleTable());
		// Uses the session's connector like the other loaders, so all tables are read on the same
		// connection.
		listLoader.setConnectorFromSession(session);
		List<ValidationType> types = listLoader.execute();
		for (ValidationType type : types) {
			// Validation rules are keyed by name; a repeated name overwrites the earlier rule.
			validationRules.put(type.getName(), type);
		}
	}


}
