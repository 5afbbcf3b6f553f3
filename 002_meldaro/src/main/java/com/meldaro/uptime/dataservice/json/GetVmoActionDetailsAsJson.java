/*
 * Returns the workflow id and name of one orchestrator action, found by the vmoActionId request
 * parameter, under an "actionDetails" key. A missing or empty parameter, or an action the loader
 * does not return, gives an empty JSON object.
 */
package com.meldaro.uptime.dataservice.json;

import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.orchestrator.VmoAction;
import com.meldaro.uptime.orchestrator.VmoActionTable;

import org.json.JSONException;
import org.json.JSONObject;

public class GetVmoActionDetailsAsJson extends JsonQuery {

    @Override
   	public JsonResultData getJsonData() throws JSONException {
        VmoAction action = loadAction();
        if (action == null)
            return buildResults(new JSONObject());

        JSONObject input = new JSONObject();
        input.put("id",   action.getWorkflowId());
        input.put("name", action.getWorkflowName());

        JSONObject root = new JSONObject();
        root.put("actionDetails", input);

        return buildResults(root);
    }

    private VmoAction loadAction() {
        Long id = getVmoActionId();
        if (id == null)
            return null;

        // Loads the single VmoAction row with this id, using the session's connector.
        InstanceLoader<VmoAction> loader = new InstanceLoader<VmoAction>(new VmoActionTable());
        loader.setId(id);
        loader.setConnectorFromSession(session);

        return loader.execute();
    }

    private Long getVmoActionId() {
        String id = getParameters().get("vmoActionId");
        // A missing or empty parameter means no action; any other value must parse as a long.
        if (id == null || "".equals(id))
            return null;
        // A non-numeric value makes Long.parseLong throw NumberFormatException, an unchecked
        // exception that leaves getJsonData.
        return Long.parseLong(id);
    }

    @Override
	public String getName() {
		return "VMO_ACTION_DETAILS";
	}

}
