/*
 * Builds a role's name, description, action permissions and per-object permissions from request
 * parameters, then creates or updates that role, or deletes it. populate must run first; it loads
 * the full lists of action and object permissions and keeps only those the parameters enable.
 * Immutable roles are left unchanged by both save and delete.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.users.ActionPermission;
import com.meldaro.uptime.base.users.ActionPermissionListLoader;
import com.meldaro.uptime.base.users.ObjectPermission;
import com.meldaro.uptime.base.users.ObjectPermissionListLoader;
import com.meldaro.uptime.base.users.UserObjectPermission;
import com.meldaro.uptime.base.users.UserRole;
import com.meldaro.uptime.base.users.UserRoleLoader;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.Session;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UserRoleSaver extends DataServiceSaver {
	private Long id;
	private String name;
	private String description;
	private final Set<ActionPermission> actionPermissions = new HashSet<>();
	private final Set<UserObjectPermission> objectPermissions = new HashSet<>();

	@Override
	public void populate(Parameters commandElements) {
		// A null id makes save create a new role instead of loading one.
		this.id = getId(commandElements);
		this.name = commandElements.getString("name");
		this.description = commandElements.getString("description");
		populateActionPermissions(commandElements);
		populateObjectPermissions(commandElements);		
	}

	@Override
	public void delete(Session session) {
		UserRoleLoader loader = new UserRoleLoader();
		loader.setId(this.id);
		UserRole role = loader.load(session);
		// A role that cannot be loaded, or is immutable, is silently left in place.
		if(role != null && !role.isImmutable()){
			role.delete(session);
		}	
	}

	@Override
	public void save(Session session) {
		UserRole role;
		if (this.id == null) {
			role = new UserRole();
		} else {
			UserRoleLoader roleLoader = new UserRoleLoader();
			roleLoader.setId(this.id);
			role = roleLoader.load(session);
		}

		if (!role.isImmutable()) {
			role.setName(this.name);
			role.setDescription(this.description);
			role.setActionPermissions(this.actionPermissions);	

			// Clearing first makes the request's set replace the role's object permissions rather
			// than merge with them.
			role.getObjectPermissions().clear();
			for (UserObjectPermission perm : objectPermissions) {
				role.addObjectPermission(perm);
			}

			role.save(session);
		}
	}

	private void populateObjectPermissions(Parameters commandElements) {
		ObjectPermissionListLoader objectLoader = new ObjectPermissionListLoader();
		List<ObjectPermission> objectPermissionList = objectLoader.load();
		for (ObjectPermission permission : objectPermissionList) {
			UserObjectPermission userPermission = new UserObjectPermission();
			userPermission.setObjectPermissionId(permission.getId());
			// For a new role the id is still null here, so the permission carries a null role id.
			userPermission.setUserRoleId(this.id);
			
			boolean canView = false;
			// Only the object named "user" reads a ".view" flag; every other object gets view=true
			// and so always passes the keep check below. Example: "user.view", "user.add",
			// "user.edit" and "user.delete" all false drops the user entry, while an object named
			// "monitor" is kept with only view set.
			if(permission.getName().equals("user")){
				canView = commandElements.getBoolean(permission.getName() + ".view");
			}else{
				canView = true;
			}

			boolean canAdd = commandElements.getBoolean(permission.getName() + ".add");
			boolean canEdit = commandElements.getBoolean(permission.getName() + ".edit");
			boolean canDelete = commandElements.getBoolean(permission.getName() + ".delete");

			userPermission.setView(canView);
			userPermission.setAdd(canAdd);
			userPermission.setEdit(canEdit);
			userPermission.setDelete(canDelete);

			// Entries with no flag set are left out, so the role stores no all-false object
			// permission.
			if (canView || canAdd || canEdit || canDelete) {
				this.objectPermissions.add(userPermission);
			}
		}
	}

	private void populateActionPermissions(Parameters commandElements) {
		ActionPermissionListLoader actionPermissionLoader = new ActionPermissionListLoader();
		List<ActionPermission> actionPermissionList = actionPermissionLoader.load();
		for (ActionPermission permission : actionPermissionList) {
			// Each action permission's own name is its parameter key; only those whose value is
			// true are kept.
			if (commandElements.getBoolean(permission.getName())) {
				this.actionPermissions.add(permission);
			}
		}
	}

	@Override
	public String getName() {
		return "USER_ROLE";
	}
}
