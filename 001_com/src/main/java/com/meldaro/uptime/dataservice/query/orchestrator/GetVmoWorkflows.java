/*
 * Asks a new VmwareOrchestrator to fill an empty JSON object with its workflow list and returns
 * that object as the result; no request parameters are read.
 */
package com.meldaro.uptime.dataservice.query.orchestrator;

import com.meldaro.uptime.dataservice.json.JsonQuery;
import com.meldaro.uptime.dataservice.json.JsonResultSet;
import com.meldaro.uptime.orchestrator.VmwareOrchestrator;

import org.json.JSONException;
import org.json.JSONObject;

public class GetVmoWorkflows extends JsonQuery {

	public JsonResultSet getJasonResultSet() throws JSONException {
		VmwareOrchestrator orchestrator = new VmwareOrchestrator();
		JSONObject root = new JSONObject();
		
		orchestrator.populateWorkflowList(root);
		
		return buildResults(root);
	}

	public String getName() {
		return "VMO_WORKFLOWS"; 
	}

}
