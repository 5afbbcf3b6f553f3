/*
 * Lists the inputs of one orchestrator action, one row per input with its name and value. Inputs
 * whose type starts with "VC:" hold a reference, so their value is swapped for a name looked up
 * through VmwareOrchestrator.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;
import com.meldaro.uptime.orchestrator.VmoActionInput;
import com.meldaro.uptime.orchestrator.VmoActionInputTable;
import com.meldaro.uptime.orchestrator.VmwareOrchestrator;

import java.util.List;

public class GetVmoActionInputs extends SimpleDataServiceQuery {
    public String getName() {
        return "GET_VMO_ACTION_INPUTS";
    }

    public DataServiceResultSet getResultSet() {
        List<VmoActionInput> input = loadInputs();

        // One orchestrator instance is shared by all lookups in the loop rather than created per
        // input.
        VmwareOrchestrator vmo = new VmwareOrchestrator();

        BasicDataServiceResultSet results = new BasicDataServiceResultSet();
        // An action without inputs gives an empty result set with no rows.
        for (VmoActionInput vmoActionInput : input) {
            results.makeNewRow();
            results.setValue("inputName", vmoActionInput.getName());

            String value = vmoActionInput.getValue();
            // Only "VC:"-prefixed types are resolved; all other values are returned as stored.
            if (requiresLookup(vmoActionInput)) {
                value = lookupName(vmo, vmoActionInput);
            }
            results.setValue("inputValue", value);
        }

        return results;
    }

    private String lookupName(VmwareOrchestrator vmo, VmoActionInput vmoActionInput) {
        return vmo.lookupName(vmoActionInput.getType(), vmoActionInput.getValue());
    }

    /**
     * The prefix check is case-sensitive, and an input with a null type would throw
     * NullPointerException here.
     */
    private boolean requiresLookup(VmoActionInput vmoActionInput) {
        return vmoActionInput.getType().startsWith("VC:");
    }

    /**
     * Loads every input row whose vmo_action_id column equals the query id.
     */
    private List<VmoActionInput> loadInputs() {
        CascadingLoader<VmoActionInput> loader = new CascadingLoader<VmoActionInput>(new VmoActionInputTable());
        loader.setDependentColumn("vmo_action_id");
        loader.setDependentId(getId());
        List<VmoActionInput> inputList = loader.execute();
        return inputList;
    }
}
