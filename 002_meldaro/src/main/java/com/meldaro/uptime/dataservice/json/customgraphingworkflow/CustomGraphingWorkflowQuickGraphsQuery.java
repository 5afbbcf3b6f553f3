/*
 * Answers a quick-graphs request with a single quickgraphs array that a subclass builds.
 * Subclasses make each entry with getJsonElement, pairing caption text with a settings object.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

import com.meldaro.uptime.dataservice.json.JsonQuery;
import com.meldaro.uptime.dataservice.json.JsonResultData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class CustomGraphingWorkflowQuickGraphsQuery extends JsonQuery {
    protected abstract JSONArray getQuickGraphsElementsObjects();

    @Override
    public JsonResultData getJsonData() throws JSONException {
        JSONObject root = new JSONObject();
        JSONArray quickGraphsElementsObjects = getQuickGraphsElementsObjects();
        root.put("quickgraphs", quickGraphsElementsObjects);
        return buildResults(root);
    }

    /**
     * Only text and settings are set; the settings object is stored as given.
     */
    protected JSONObject getJsonElement(String text, JSONObject settings) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("text", text);
        jsonObject.put("settings", settings);
        return jsonObject;
    }
}
