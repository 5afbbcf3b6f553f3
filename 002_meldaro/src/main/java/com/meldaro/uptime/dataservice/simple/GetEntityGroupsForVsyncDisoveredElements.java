/*
 * Lists the entity groups the current user can see, as JSON objects holding id and name. The group
 * returned by MyInfrastructureEntityGroupLoader is left out. getJsonData loads the visible groups
 * for getUserId() and reads that group's id once. It skips any group whose id equals that id and
 * passes the remaining rows to buildResults. Rows keep the order in which the loader's collection
 * iterates.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.dataservice.json.JsonQuery;
import com.meldaro.uptime.dataservice.json.JsonResultData;

import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetEntityGroupsForVsyncDisoveredElements extends JsonQuery {


	
	@Override
	public JsonResultData getJsonData() throws JSONException {
	    JSONArray result = new JSONArray();
	    Collection<EntityGroup> allGroups = getAvailableGroups();
	    // Fetched once before the loop, so the number of extra loads does not grow with the number
	    // of groups.
	    Long rootGroupId = getRootGroupId();
	    for (EntityGroup entityGroup : allGroups) {
	        if (!isRootGroup(entityGroup, rootGroupId)) {
	            JSONObject row = createJsonRow(entityGroup);
	            result.put(row);
	        }
	    }
	    
	    return buildResults(result);
	}

    private JSONObject createJsonRow(EntityGroup entityGroup) {
        JSONObject row = new JSONObject();
        // Only id and name go into each row. Other fields of the group are not part of the JSON
        // output.
        row.put("id", entityGroup.getId());
        row.put("name", entityGroup.getName());
        
        return row;
    }

    private Collection<EntityGroup> getAvailableGroups() {
        Long userId = getUserId();
        VisibleSlimGroupByUserIdListLoader loader = new VisibleSlimGroupByUserIdListLoader();
        loader.setUserId(userId);
        
        return loader.load();
    }
	
    private boolean isRootGroup(EntityGroup entityGroup, Long rootGroupId) {
        // Long.equals compares values, so two distinct Long objects holding the same id still
        // match. The group's id is the receiver and must be non-null.
        return entityGroup.getId().equals(rootGroupId);
    }

    private Long getRootGroupId() {
        MyInfrastructureEntityGroupLoader groupLoader = new MyInfrastructureEntityGroupLoader();
        EntityGroup entityGroup = groupLoader.load();
        return entityGroup.getId();
    }
    
    @Override
    public String getName() {
        return "GET_ENTITY_GROUPS_FOR_VSYNC_DISCOVERED_ELEMENTS";
    }

}
