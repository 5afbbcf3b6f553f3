/*
 * Returns, as a JSON array, the id and name of each entity group visible to the current user,
 * using the slim group loader keyed by that user's id. buildResults wraps the array in the query's
 * result data.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.dataservice.json.JsonQuery;
import com.meldaro.uptime.dataservice.json.JsonResultData;

import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAllVisibleEntityGroups extends JsonQuery  {


    public JsonResultData getJsonData() throws JSONException {
        JSONArray result = new JSONArray();

        Collection<EntityGroup> allGroups = getAvailableGroups();
        // An empty group collection yields an empty array rather than an error.
        for (EntityGroup entityGroup : allGroups) {
            JSONObject oneGroup = new JSONObject();
            oneGroup.put("id", entityGroup.getId());
            oneGroup.put("name", entityGroup.getName());
            result.put(oneGroup);
        }
        return buildResults(result);
    }

    private Collection<EntityGroup> getAvailableGroups() {
        final Long userId = getUserId();
        VisibleSlimGroupByUserIdListLoader loader = new VisibleSlimGroupByUserIdListLoader();
        loader.setUserId(userId);
        //noinspection unchecked
        return loader.load();
    }

    public String getName() {
        return "GET_ALL_VISIBLE_ENTITY_GROUPS";
    }

}
