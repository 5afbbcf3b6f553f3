/*
 * Builds the JSON list of the direct children of one group for the current user. Subgroups come
 * first, sorted with MyInfrastructureInfoComparator, and the group's entities follow. getJsonData
 * fills the groupId, groupStructure and userRole fields once through readParameters, and every
 * helper reads those fields. Subgroups that the group structure hides are left out. Edit and
 * delete flags come from the user's role, and deleting a group also needs the group structure's
 * consent. The array is wrapped as {"children": [...]} and passed to buildResults.
 */
package com.meldaro.uptime.myinfrastructure;

import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.base.users.UserRole;
import com.meldaro.uptime.base.users.UserRoleByUserIdLoader;
import com.meldaro.uptime.base.util.UrlEncoder;
import com.meldaro.uptime.dataservice.json.JsonQuery;
import com.meldaro.uptime.dataservice.json.JsonResultData;

import java.util.Collections;
import java.util.EnumMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({ "ConstantConditions", "rawtypes" })
public class MyInfrastructureGroupChildrenQuery extends JsonQuery {

	private GroupStructure groupStructure;
	private Long groupId;
	private UserRole userRole;

	public String getName() {
		return "MY_INFRASTRUCTURE_GROUP_CHILDREN_QUERY";
	}
	
	public JsonResultData getJsonData() throws JSONException {
		// This must run first: the add methods dereference groupStructure and userRole, which stay
		// null until it runs.
		readParameters();
		
		JSONArray children = new JSONArray();
		// groupId is unboxed to long here, so a null value would throw NullPointerException.
		addChildrenTo(children, groupId);
		
		JSONObject root = new JSONObject();
		root.put("children", children);

		return buildResults(root);
	}

	private void addChildrenTo(JSONArray rs, long groupId) {
		// The call order fixes the output order: all folders come before all entities in the
		// array.
		addFoldersTo(rs, groupId);
		addEntitiesTo(rs, groupId);
	}

	@SuppressWarnings("unchecked")
	private void addFoldersTo(JSONArray rs, Long groupId) {
		EntityGroupInfoListByEntityGroupIdQuery groupLoader = new EntityGroupInfoListByEntityGroupIdQuery();
		groupLoader.setEntityGroupId(groupId);
		// The raw cast drops the element type check, and the list is then sorted in place, so
		// execute must return a mutable list of MyInfrastructureItem.
		List<MyInfrastructureItem> groupList = (List) groupLoader.execute();
		Collections.sort(groupList, new MyInfrastructureInfoComparator());
		for (MyInfrastructureItem info : groupList) {
			addFolderTo(rs, info);
		}
	}

	@SuppressWarnings("unchecked")
	private void addFolderTo(JSONArray rs, MyInfrastructureItem group) {
		Long id = group.getId();
		// A hidden group is dropped entirely rather than sent with a flag.
		if (! isGroupVisible(id))
			return;
		JSONObject o = new JSONObject();
		o.put("id", group.getId());
		o.put("elementType", "elementGroup");
		o.put("expandType", "groupNode");
		o.put("name", group.getName());
		o.put("description", group.getDescription());
		// canEdit is one role-wide value, the same for every folder.
		o.put("canEdit", userRole.canEditEntityGroup());
		// Folders are always non-leaf, even when the group has nothing in it.
		o.put("isLeaf", false);
		setDeleteOption(o, id);
		rs.put(o);
	}

	private void addEntitiesTo(JSONArray rs, long groupId) {
		// EnumMap.get returns null for any system type not put into this map.
		EnumMap<EntityTypes.SystemType, String> profilePageMap = getProfilePageMap();
		List<EntityItem> entities = loadEntityList(groupId);
		// The permissions are read once before the loop and shared by every entity row.
		boolean canUserDeleteElement = canUserDeleteElement();
		boolean canUserEditElement = canUserEditElement();
		
		for (EntityItem entity : entities) {
			// The name is sent both raw and URL-encoded.
			String encodedName = UrlEncoder.encode(entity.getName());
			
			JSONObject o = new JSONObject();
			o.put("id", entity.getId());
			o.put("elementType", profilePageMap.get(entity.getSystemType()));
			o.put("expandType", "groupNode");
			o.put("name", entity.getName());
			o.put("encodedName", encodedName);
			o.put("description", entity.getDescription());
			o.put("systemIcon", entity.getEntityIcon());
			o.put("isLeaf", true);
			o.put("canDelete", canUserDeleteElement);
			o.put("canEdit", canUserEditElement);
			o.put("systemType", entity.getOperatingSystemType());
			rs.put(o);
		}
	}

    // Node and DataCenter share the "System" element type with System itself.
    private EnumMap<EntityTypes.SystemType, String> getProfilePageMap() {
        EnumMap<EntityTypes.SystemType, String> map = new EnumMap<>(EntityTypes.SystemType.class);
        map.put(EntityTypes.SystemType.System, "System");
        map.put(EntityTypes.SystemType.ServiceLevelAgreement, "ServiceLevelAgreement");
        map.put(EntityTypes.SystemType.Application, "Application");
        map.put(EntityTypes.SystemType.Node, "System");
        map.put(EntityTypes.SystemType.DataCenter, "System");
        return map;
    }

    private boolean canUserDeleteElement() {
		return userRole.canDeleteEntity();
	}

	private boolean canUserEditElement() {
		return userRole.canEditEntity();
	}
	
	// canDelete is true only when the role may delete groups and groupStructure.canDeleteGroup
	// also allows this id.
	private void setDeleteOption(JSONObject o, Long id) {
		boolean canDeleteGroups = userRole.canDeleteEntityGroup();
		if (canDeleteGroups){
			o.put("canDelete", groupStructure.canDeleteGroup(id));
		}else{
			o.put("canDelete", false);
		}
	}

	private boolean isGroupVisible(Long groupId) {
		return groupStructure.isGroupVisible(groupId);
	}

	@SuppressWarnings("unchecked")
	private List<EntityItem> loadEntityList(long groupId) {
		// Unlike the group loader, this loader also takes the session connector and the user id.
		EntityInfoListByEntityGroupIdLoader entityLoader = new EntityInfoListByEntityGroupIdLoader();
		entityLoader.setConnectorFromSession(session);
		entityLoader.setEntityGroupId(groupId);
		entityLoader.setUserId(getUserId());
		return (List) entityLoader.execute();
	}

	private void readParameters() {
		groupId = getParameters().getLong("id");
		groupStructure = loadGroupStructure();
		userRole = getUserRole(getUserId());
	}

	// setUserId must precede calculate, because the visibility and deletability answers used later
	// come from that calculation.
	private GroupStructure loadGroupStructure() {
		GroupStructure groupStructure = new GroupStructure();
		groupStructure.setUserId(getUserId());
		groupStructure.calculate();
		return groupStructure;
	}
	
	private UserRole getUserRole(Long userId) {
		UserRoleByUserIdLoader loader = new UserRoleByUserIdLoader();
		loader.setUserId(userId);
		return loader.load();
	}
}
