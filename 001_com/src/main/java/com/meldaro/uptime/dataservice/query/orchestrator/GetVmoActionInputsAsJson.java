/*
 * Returns the stored inputs of one VMO action as JSON, shaped as
 * {"inputList":[{"name","value","type"},...]}, in the order the loader returns them. Rows are
 * loaded by a CascadingLoader that matches vmo_action_id to the vmoActionId parameter.
 */
package com.meldaro.uptime.dataservice.query.orchestrator;

import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.dataservice.json.JsonQuery;
import com.meldaro.uptime.dataservice.json.JsonResultSet;
import com.meldaro.uptime.orchestrator.VmoActionInput;
import com.meldaro.uptime.orchestrator.VmoActionInputMetaData;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetVmoActionInputsAsJson extends JsonQuery {

	public JsonResultSet getJasonResultSet() throws JSONException {
		JSONObject root = new JSONObject();
		List<VmoActionInput> inputList = loadInputs();
		JSONArray list = new JSONArray();
		for (VmoActionInput vmoActionInput : inputList) {
			JSONObject input = new JSONObject();
			input.put("name", vmoActionInput.getName());
			input.put("value", vmoActionInput.getValue() );
			input.put("type", vmoActionInput.getType());
			list.put(input);			
		}
		// When the loader returns an empty list, the array is empty but the inputList key is still
		// present.
		root.put("inputList", list);

		return buildResults(root);
	}

	private List<VmoActionInput> loadInputs() {
		long id = 
			Long.parseLong(getParameters().get("vmoActionId"));
		CascadingLoader<VmoActionInput> loader = 
				new CascadingLoader<VmoActionInput>(
						new VmoActionInputMetaData());
		loader.setConnectorFromSession(session);
		loader.setDependentColumn("vmo_action_id");
		loader.setDependentId(id);
		List<VmoActionInput> inputList = loader.execute();
		return inputList;
	}
	
	public String getName() {
		return "VMO_ACTION_INPUTS";
	}

}
