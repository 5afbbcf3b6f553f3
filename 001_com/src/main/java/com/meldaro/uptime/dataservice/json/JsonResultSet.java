/*
 * Presents one JSONObject as a single-row, single-column result set whose column is named "json".
 */
package com.meldaro.uptime.dataservice.json;

import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class JsonResultSet implements DataServiceResultSet {

    private boolean more = true;
    private JSONObject data = new JSONObject();

    public List<String> getColumnNames() {
        List<String> data = new ArrayList<>();
        data.add("json");
        return data;
    }

    public String getString(int i) {
        // Reading any column ends the row, so next() is true until the first getString and false
        // from then on; the index is ignored.
        more = false;
        return data.toString();
    }

    public boolean next() {
        return more;
    }

    public void setData(JSONObject j) {
        data = j;
    }
}
