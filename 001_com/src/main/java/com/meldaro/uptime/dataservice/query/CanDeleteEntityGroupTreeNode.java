/*
 * Answers whether the current user may delete an entity group, returning {"canDelete": true|false}
 * for the group named by the "id" parameter.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.dataservice.json.JsonQuery;
import com.meldaro.uptime.dataservice.json.JsonResultSet;
import com.meldaro.uptime.myinfrastructure.GroupStructure;

import org.json.JSONException;
import org.json.JSONObject;

public class CanDeleteEntityGroupTreeNode extends JsonQuery {

    @Override
    public JsonResultSet getJasonResultSet() throws JSONException {
        Long groupId = getId();
        Boolean canDeleteGroup = canDeleteGroup(groupId);

        JSONObject root = new JSONObject();
        root.put("canDelete", canDeleteGroup);
        return buildResults(root);
    }

    private Boolean canDeleteGroup(Long groupId) {
        GroupStructure groups = new GroupStructure();
        groups.setUserId(getUserId());
        // The user id is set and calculate is run before canDeleteGroup is asked, in that order.
        groups.calculate();
        return groups.canDeleteGroup(groupId);
    }

    public String getName() {
        return "CAN_DELETE_ENTITY_GROUP";
    }

}
