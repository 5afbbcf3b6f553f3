/*
 * Builds JSON about workflow attributes from two independent optional parameters. workflowid makes
 * the orchestrator add that workflow's attributes, given the stored input values of the action
 * named by vmoActionId. type makes it add details for that attribute type. Both can write into the
 * same root object, and with neither present the result is an empty object.
 */
package com.meldaro.uptime.dataservice.query.orchestrator;

import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.dataservice.json.JsonQuery;
import com.meldaro.uptime.dataservice.json.JsonResultSet;
import com.meldaro.uptime.orchestrator.VmoActionInput;
import com.meldaro.uptime.orchestrator.VmoActionInputMetaData;
import com.meldaro.uptime.orchestrator.VmwareOrchestrator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetWorkflowAttributes extends JsonQuery {

	public JsonResultSet getJasonResultSet() throws JSONException {
		VmwareOrchestrator orchestrator = new VmwareOrchestrator();
		JSONObject root = new JSONObject();
			
		String workflowId = getParameters().get("workflowid");
		if (workflowId != null) {
			Map<String, String> inputValues = loadInputs();
			orchestrator.populateAttributesforWorkflow(root, workflowId, 
					inputValues);
		}
		String type = getParameters().get("type");
		if (type != null)
			orchestrator.populateAttributeType(root, type);
	
		return buildResults(root);
	}
	
	private Map<String, String> loadInputs() {
		Long vmoActionId = getVmoActionId();
		// No action id means no stored values, so the orchestrator gets an empty map rather than
		// null.
		if (vmoActionId == null) return new HashMap<String, String>();
		CascadingLoader<VmoActionInput> loader = 
				new CascadingLoader<VmoActionInput>(
						new VmoActionInputMetaData());
		loader.setConnectorFromSession(session);
		loader.setDependentColumn("vmo_action_id");
		loader.setDependentId(vmoActionId);
		return buildMap(loader.execute());
	}
	
	private Map<String, String> buildMap(List<VmoActionInput> list) {
		HashMap<String, String> results = new HashMap<String, String>();
		for (VmoActionInput input : list) {
			// Input names are the keys, so if two inputs share a name, the later one in the list
			// wins.
			results.put(input.getName(), input.getValue());
		}
		return results;
	}

	private Long getVmoActionId() {
		String id = getParameters().get("vmoActionId");
		// A missing or empty id counts as absent here.
		if (id == null || id.isEmpty()) return null;
		return Long.parseLong(id);
	}

	@Override
	public String getName() {
		return "GET_WORKFLOW_ATTRIBUTES";
	}

}
