/*
 * Fills a JSON object with orchestrator workflow attribute data. If workflowid is present, it
 * writes that workflow's attributes, pre-filled from the stored inputs of the action named by
 * vmoActionId. If type is present, it adds details for that attribute type. Either, both or
 * neither may apply, and neither gives an empty object.
 */
package com.meldaro.uptime.dataservice.json;

import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.orchestrator.VmoActionInput;
import com.meldaro.uptime.orchestrator.VmoActionInputTable;
import com.meldaro.uptime.orchestrator.VmwareOrchestrator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetWorkflowAttributes extends JsonQuery {

    @Override
    public JsonResultData getJsonData() throws JSONException {
        VmwareOrchestrator orchestrator = new VmwareOrchestrator();
        JSONObject root = new JSONObject();

        String workflowId = getParameters().get("workflowid");
        // Only null is skipped, so an empty workflowid is still passed to the orchestrator.
        if (workflowId != null) {
            Map<String,String> inputValues = loadInputs();
            orchestrator.populateAttributesforWorkflow(root, workflowId, inputValues);
        }

        // Handled independently of workflowid and written into the same root after any workflow
        // attributes.
        String type = getParameters().get("type");
        if (type != null)
            orchestrator.populateAttributeType(root, type);

        return buildResults(root);
    }

    private Map<String, String> loadInputs() {
        Long vmoActionId = getVmoActionId();
        // Without an action id, the workflow gets an empty mutable map, so no attribute is
        // pre-filled.
        if (vmoActionId == null)
            return new HashMap<String, String>();

        CascadingLoader<VmoActionInput> loader = new CascadingLoader<VmoActionInput>(new VmoActionInputTable());
        loader.setConnectorFromSession(session);
        loader.setDependentColumn("vmo_action_id");

        loader.setDependentId(vmoActionId);

        return buildMap(loader.execute());
    }

    /**
     * Input names become keys. If a name repeats, the last value in list order wins.
     */
    private Map<String, String> buildMap(List<VmoActionInput> list) {
        HashMap<String,String> results = new HashMap<String,String>();

        for (VmoActionInput input : list)
            results.put(input.getName(), input.getValue());

        return results;
    }

    private Long getVmoActionId() {
        String id = getParameters().get("vmoActionId");
        // A missing or empty id counts as "no id".
        if (id == null || id.isEmpty())
            return null;
        // A non-numeric value throws NumberFormatException out of getJsonData.
        return Long.parseLong(id);
    }

    @Override
    public String getName() {
        return "GET_WORKFLOW_ATTRIBUTES";
    }

}
