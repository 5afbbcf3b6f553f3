/*
 * Counts the service groups with the given name, skipping the group whose id is passed, and
 * returns the result as {"count": n}. An empty or absent id means nothing is skipped, as when
 * checking a new group's name.
 */
package com.meldaro.uptime.dataservice.json.servicegroup;

import com.meldaro.uptime.dataservice.json.JsonQuery;
import com.meldaro.uptime.dataservice.json.JsonResultData;
import com.meldaro.uptime.dataservice.simple.ServiceGroupNameCountLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class GetServiceGroupNameCount extends JsonQuery {

    @Override
    public String getName() {
        return "GET_SERVICEGROUP_NAME_COUNT";
    }

    @Override
    public JsonResultData getJsonData() throws JSONException {
        String id = getParameters().get("id");
        String name = getParameters().get("name");
        ServiceGroupNameCountLoader loader = new ServiceGroupNameCountLoader();
        loader.setName(name);
        if (id != null && !id.equals("")) {
            // A non-numeric id makes the Long constructor throw NumberFormatException.
            loader.setIgnoreId(new Long(id));
        }
        Integer count = loader.execute();
        JSONObject result = new JSONObject();
        result.put("count", count.intValue());
        return buildResults(result);
    }

}
