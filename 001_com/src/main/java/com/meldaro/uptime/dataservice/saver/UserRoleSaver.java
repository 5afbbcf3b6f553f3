/*
 * Creates, updates or deletes a user role from request parameters. populate reads the id, name and
 * description, then builds the action and object permission sets. For each permission the loaders
 * know, it checks boolean request parameters named after that permission. save creates a new role
 * when the id is null or loads the existing one, then writes the values unless the role is
 * immutable. delete likewise does nothing for a missing or immutable role.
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
    private Set<ActionPermission> actionPermissions = new HashSet<ActionPermission>();
    private Set<UserObjectPermission> objectPermissions = new HashSet<UserObjectPermission>(); 

    @Override
    public void populate(Parameters commandElements){
        id = getId(commandElements);
        name = commandElements.getString("name");
        description = commandElements.getString("description");
        populateActionPermissions(commandElements);
        populateObjectPermissions(commandElements);
    }

    @Override
    public void delete(Session session) {
        UserRoleLoader loader = new UserRoleLoader();
        loader.setId(id);
        UserRole role = loader.load(session);
        // A missing or immutable role is skipped without any error.
        if (role != null && !role.isImmutable()) {
            role.delete(session);
        }
    }
    
    @Override
    public void save(Session session) {
        UserRole role;
        if (id == null) {
            role = new UserRole();
        } else {
            UserRoleLoader roleLoader = new UserRoleLoader();
            roleLoader.setId(id);
            role = roleLoader.load(session);
        }

        // An immutable role is left unchanged and no error is recorded.
        if (!role.isImmutable()) {
            role.setName(name);
            role.setDescription(description);
            role.setActionPermissions(actionPermissions);
            // The existing object permissions are cleared and rebuilt from the request, so any
            // permission absent from the request is removed. The action permission set is replaced
            // as a whole.
            role.getObjectPermissions().clear(); 
            for (UserObjectPermission perm : objectPermissions) {
                role.addObjectPermission(perm); 
            }
            role.save(session);
        }
    }

    private void populateObjectPermissions(Parameters commandElements) {
        ObjectPermissionListLoader objectLoader = new ObjectPermissionListLoader();
        List<ObjectPermission> objectPermissionList = (List) objectLoader.load();
        for (ObjectPermission permission : objectPermissionList) {
            UserObjectPermission userPermission = new UserObjectPermission();
            userPermission.setObjectPermissionId(permission.getId());
            // For a new role the id is still null here.
            userPermission.setUserRoleId(id); 
            
            // only the "user" object takes its view permission from the input; all others are always viewable
            boolean canView = false;
            if (!permission.getName().equals("user")) {
                canView = true; 
            } else {
                canView = commandElements.getBoolean(permission.getName() + ".view");
            }
            
            // Parameter names take the form object name plus a suffix. For an object named host,
            // these are host.add, host.edit and host.delete.
            boolean canAdd = commandElements.getBoolean(permission.getName() + ".add");
            boolean canEdit = commandElements.getBoolean(permission.getName() + ".edit");
            boolean canDelete = commandElements.getBoolean(permission.getName() + ".delete");
            userPermission.setView(canView);
            userPermission.setAdd(canAdd);
            userPermission.setEdit(canEdit);
            userPermission.setDelete(canDelete);
            // Every object other than user has canView true, so it is always kept. The user object
            // is kept only when at least one flag is true; for example, with only user.edit set it
            // is stored with view false and edit true.
            if (canView || canAdd || canEdit || canDelete) {
                this.objectPermissions.add(userPermission);
            }
        }
    }

    private void populateActionPermissions(Parameters commandElements) {
        ActionPermissionListLoader actionPermissionLoader = new ActionPermissionListLoader();
        List<ActionPermission> actionPermissionList = (List) actionPermissionLoader.load();
        for (ActionPermission permission : actionPermissionList) {
            // An action permission is included only when a request parameter with exactly its name
            // is true.
            if (commandElements.getBoolean(permission.getName())) {
                actionPermissions.add(permission);
            }
        }
    }
}
