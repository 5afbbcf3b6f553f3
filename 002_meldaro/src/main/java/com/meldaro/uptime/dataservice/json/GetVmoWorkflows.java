/*
 * Asks a new VmwareOrchestrator to write its workflow list into an empty JSON object and returns
 * that object. The query reads no request parameters.
 */
package com.meldaro.uptime.dataservice.json;

import com.meldaro.uptime.orchestrator.VmwareOrchestrator;

import org.json.JSONException;
import org.json.JSONObject;

public class GetVmoWorkflows extends JsonQuery {

	@Override
	public JsonResultData getJsonData() throws JSONException {
		VmwareOrchestrator orchestrator = new VmwareOrchestrator();
		JSONObject root = new JSONObject();

		orchestrator.populateWorkflowList(root);

		return buildResults(root);
	}

	@Override
	public String getName() {
		return "VMO_WORKFLOWS";
	}

}
