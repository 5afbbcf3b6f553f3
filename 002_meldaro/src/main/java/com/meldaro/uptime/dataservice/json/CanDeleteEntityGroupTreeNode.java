/*
 * Answers whether the requesting user may delete the entity group named by the request id, and
 * returns the answer as "canDelete". The group structure is calculated for that user after the
 * user id is set and before the check runs.
 */
package com.meldaro.uptime.dataservice.json;

import com.meldaro.uptime.myinfrastructure.GroupStructure;

import org.json.JSONException;
import org.json.JSONObject;

public class CanDeleteEntityGroupTreeNode extends JsonQuery {

    public JsonResultData getJsonData() throws JSONException {
	Long groupId = getId();
	Boolean canDeleteGroup = canDeleteGroup(groupId);

	JSONObject root = new JSONObject();
	root.put("canDelete", canDeleteGroup);

	return buildResults(root);
    }

    private Boolean canDeleteGroup(Long groupId) {
	GroupStructure groups = new GroupStructure();
	groups.setUserId(getUserId());
	groups.calculate();

	return groups.canDeleteGroup(groupId);
    }

    public String getName() {
	return "CAN_DELETE_ENTITY_GROUP";
    }
}
