/*
 * Returns the workflow id and name of one VMO action as JSON, shaped as
 * {"actionDetails":{"id":...,"name":...}}. The action is read by the vmoActionId parameter through
 * an InstanceLoader on this query's session. When no id is given or no action is loaded, the
 * result is an empty JSON object.
 */
package com.meldaro.uptime.dataservice.query.orchestrator;

import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.dataservice.json.JsonQuery;
import com.meldaro.uptime.dataservice.json.JsonResultSet;
import com.meldaro.uptime.orchestrator.VmoAction;
import com.meldaro.uptime.orchestrator.VmoActionMetaData;

import org.json.JSONException;
import org.json.JSONObject;

public class GetVmoActionDetailsAsJson extends JsonQuery {

	public JsonResultSet getJasonResultSet() throws JSONException {
		VmoAction action = loadAction();
		// A blank id and a missing row both end here with the same empty object, so callers cannot
		// tell them apart.
		if (action == null) return buildResults(new JSONObject());
		JSONObject input = new JSONObject();
		input.put("id", action.getWorkflowId());
		input.put("name", action.getWorkflowName());
		JSONObject root = new JSONObject();
		root.put("actionDetails", input);
		return buildResults(root);
	}
	
	private VmoAction loadAction() {
		Long id = getVmoActionId();
		if (id == null) return null;
		InstanceLoader<VmoAction> loader = 
				new InstanceLoader<VmoAction>(new VmoActionMetaData());
		loader.setId(id);
		loader.setConnectorFromSession(session);
		return loader.execute();
	}
	
	private Long getVmoActionId() {
		String id = getParameters().get("vmoActionId");
		// A missing or empty value means no action was chosen; any other value must parse as a long.
		if (id == null || "".equals(id)) return null;
		return Long.parseLong(id);
	}

	public String getName() {
		return "VMO_ACTION_DETAILS";
	}

}
