/*
 * Lists the stored inputs of one orchestrator action as name, value and type objects in an
 * "inputList" array. If the action has no inputs, the result is "inputList": [].
 */
package com.meldaro.uptime.dataservice.json;

import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.orchestrator.VmoActionInput;
import com.meldaro.uptime.orchestrator.VmoActionInputTable;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetVmoActionInputsAsJson extends JsonQuery {

	@Override
	public JsonResultData getJsonData() throws JSONException {
        JSONObject  root = new JSONObject();

		List<VmoActionInput> inputList = loadInputs();
		JSONArray list = new JSONArray();

		for (VmoActionInput vmoActionInput : inputList) {
			JSONObject input = new JSONObject();
			input.put("name",  vmoActionInput.getName());
			input.put("value", vmoActionInput.getValue());
			input.put("type",  vmoActionInput.getType());
			list.put(input);
		}

		root.put("inputList", list);

        return buildResults(root);
    }

    private List<VmoActionInput> loadInputs() {
        // vmoActionId is required here. A missing or non-numeric value makes Long.parseLong throw
        // NumberFormatException before any query runs.
        long id = Long.parseLong(getParameters().get("vmoActionId"));
        CascadingLoader<VmoActionInput> loader = new CascadingLoader<VmoActionInput>(new VmoActionInputTable());
        loader.setConnectorFromSession(session);
        // The loader is pointed at the vmo_action_id column and given the parsed id as its value.
        loader.setDependentColumn("vmo_action_id");

        loader.setDependentId(id);
        List<VmoActionInput> inputList = loader.execute();
        return inputList;
    }

	@Override
	public String getName() {
		return "VMO_ACTION_INPUTS";
	}

}
