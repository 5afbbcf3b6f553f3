/*
 * Holds a query's JSON output as its string form, fixed at construction; the no-argument
 * constructor leaves it null, and getFormattedResults then returns that null.
 */
package com.meldaro.uptime.dataservice.json;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonResultData {
    private final String jsonData;

    public JsonResultData() {
        jsonData = null;
    }

    public JsonResultData(JSONArray jsonData) {
        this.jsonData = jsonData.toString();
    }

    public JsonResultData(JSONObject jsonData) {
        this.jsonData = jsonData.toString();
    }

    public String getFormattedResults() {
        return jsonData;
    }
}
