package com.meldaro.setup.upgrade;

import com.meldaro.setup.install.Installer;
import com.meldaro.setup.install.ObjectPermissionByNameLoader;
import com.meldaro.uptime.base.users.ObjectPermission;
import com.meldaro.uptime.base.users.ObjectPermissionTable;
import com.meldaro.uptime.base.users.UserObjectPermission;
import com.meldaro.uptime.base.users.UserRole;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.simple.UserRoleListLoader;

import java.util.List;
import java.util.Set;

/**
 * Updates the permissions for a group of roles.
 * Use cases:
 * You're creating new permissions, you create a class that extends UserRoleUpdater, 
 * implement the abstract methods, and ta-da user roles are updated. 
 * 
 *
 */
public abstract class UserRoleUpdater extends Installer {

    /**
     * The same loader is reused for each call; setName changes its state, so the class is not
     * meant for concurrent installs.
     */
    private final ObjectPermissionByNameLoader objectPermissionLoader = new ObjectPermissionByNameLoader();
    private List<UserRole> currentUserRoles;
    private Session session;
    
    @Override
    public void install(Session session) throws Exception {
        this.session = session;
        // Roles are loaded once up front; roles created after this point are not updated by this
        // run.
        currentUserRoles = getCurrentUserRoleList(session);
        String permissionName = getPermissionName();
        updatePermission(permissionName);
    }

    /**
     * The name of the permission to add to the roles.
     * @return the permission name
     */
    abstract protected String getPermissionName();

    /**
     * Fetches the correct permission, iterates over the roles, checks if the role should be
     * admin or view only. adds admin or view only to role with the retrieved permission. 
     * @param permissionName 
     */
    private void updatePermission(String permissionName) {
        objectPermissionLoader.setName(permissionName);
        // One permission lookup serves every role, so the name must resolve before any role is
        // touched.
        ObjectPermission permission = objectPermissionLoader.load(session);
        for (UserRole role : currentUserRoles) {
            if (shouldApplyAdminRights(role)) {
                addAdminRightsToRole(permission, role);
            } else {
                addViewOnlyRightsToRole(permission, role);
            }
            // Every role is saved even when nothing was added, so a run with all permissions
            // present still writes each role.
            role.save(session);
        }
    }

    /**
     * Decides if the passed role is viewOnly or deserving of admin rights.
     * @param role
     * @return true if the role should get admin rights
     */
    abstract protected boolean shouldApplyAdminRights(UserRole role);

    private void addViewOnlyRightsToRole(ObjectPermission permission, UserRole role) {
        UserObjectPermission perm = viewOnlyRights(permission);
        // Skipping an existing permission keeps reruns from adding duplicates, and it also means
        // an existing entry keeps its old flags rather than being upgraded.
        if (!roleHasPermission(role, perm)) {
            role.addObjectPermission(perm);
        }
    }

    private void addAdminRightsToRole(ObjectPermission permission, UserRole role) {
        UserObjectPermission perm = adminLevelRights(permission);
        if (!roleHasPermission(role, perm)) {
            role.addObjectPermission(perm);
        }
    }
    private List<UserRole> getCurrentUserRoleList(Session session) {
        UserRoleListLoader roleLoader = new UserRoleListLoader();
        List<UserRole> roles = roleLoader.load(session);
        return roles;
    }
    /**
     * Checks to see if the role has the passed in permission.
     * 
     * @param role
     * @param userObjectPerm
     * @return true if the role already has a permission with the same name
     */
    private boolean roleHasPermission(UserRole role, UserObjectPermission userObjectPerm) {
        // Each check costs one database load of the permission by id, repeated per role.
        ObjectPermission perm = loadObjectPermission(userObjectPerm);
        String permName = perm.getName();
        Set<UserObjectPermission> perms = role.getObjectPermissions();
        for (UserObjectPermission permission : perms) {
            // Matching is by permission name, not by flags, so a view-only entry blocks a later
            // admin grant of the same name.
            if (permission.getName().equals(permName)) {
                return true;
            }
        }
        return false;
    }
    
    private ObjectPermission loadObjectPermission(UserObjectPermission perm) {
        InstanceLoader<ObjectPermission> loader = new InstanceLoader<ObjectPermission>(new ObjectPermissionTable());
        loader.setConnectorFromSession(session);
        loader.setId(perm.getObjectPermissionId());
        ObjectPermission perm2 = loader.execute();
        return perm2;
    }
    private UserObjectPermission viewOnlyRights(ObjectPermission permission) {
        UserObjectPermission perm = noRights(permission);
        perm.setView(true);
        return perm;
    }
    
    /**
     * Starts with only the permission id set; callers turn on the flags they need.
     */
    private UserObjectPermission noRights(ObjectPermission permission) {
        UserObjectPermission perm = new UserObjectPermission();
        perm.setObjectPermissionId(permission.getId());
        return perm;
    }
    private UserObjectPermission adminLevelRights(ObjectPermission objectPermission) {
        UserObjectPermission perm = noRights(objectPermission);
        perm.setView(true);
        perm.setEdit(true);
        perm.setAdd(true);
        perm.setDelete(true);
        return perm;
    }
}
