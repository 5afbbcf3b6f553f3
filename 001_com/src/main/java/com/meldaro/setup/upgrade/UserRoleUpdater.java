/*
 * Grants one named object permission to every existing user role, either with full rights or with
 * view-only rights as a subclass decides. install stores the session and the loaded role list in
 * fields. updatePermission then looks up the permission by the name the subclass supplies and adds
 * the chosen rights to each role that lacks them, then saves the role. The private helpers read
 * these fields, so they depend on install having run first.
 */
package com.meldaro.setup.upgrade;

import com.meldaro.setup.install.Installer;
import com.meldaro.setup.install.ObjectPermissionByNameLoader;
import com.meldaro.uptime.base.users.ObjectPermission;
import com.meldaro.uptime.base.users.ObjectPermissionMetaData;
import com.meldaro.uptime.base.users.UserObjectPermission;
import com.meldaro.uptime.base.users.UserRole;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.simple.UserRoleListLoader;

import java.util.List;
import java.util.Set;

public abstract class UserRoleUpdater extends Installer {

    /**
     * Reused for each lookup; updatePermission sets its name just before loading.
     */
    private ObjectPermissionByNameLoader objectPermissionLoader = new ObjectPermissionByNameLoader();
    private List<UserRole> currentUserRoles;
    private Session session;

    @Override
    public void install(Session session) throws Exception {
        this.session = session;
        currentUserRoles = getCurrentUserRoleList(session);
        String permissionName = getPermissionName();
        updatePermission(permissionName);
    }

    /**
     * Subclasses return the name of the object permission to grant.
     */
    protected abstract String getPermissionName();

    private void updatePermission(String permissionName) {
        objectPermissionLoader.setName(permissionName);
        ObjectPermission permission = objectPermissionLoader.load(session);
        for (UserRole role : currentUserRoles) {
            if (shouldApplyAdminRights(role)) {
                addAdminRightsToRole(permission, role);
            } else {
                addViewOnlyRightsToRole(permission, role);
            }
            // Each role is saved whether or not an entry was added.
            role.save(session);
        }
    }

    /**
     * true grants view, edit, add and delete; false grants view only.
     */
    protected abstract boolean shouldApplyAdminRights(UserRole role);

    private void addViewOnlyRightsToRole(ObjectPermission permission, UserRole role) {
        UserObjectPermission perm = viewOnlyRights(permission);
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
     * The check matches by name, not by rights. The new entry's permission is loaded by id to get
     * its name, and any existing entry with that name counts. A role that already holds a
     * view-only entry therefore keeps it and is not given admin rights.
     */
    private boolean roleHasPermission(UserRole role, UserObjectPermission userObjectPerm) {
        ObjectPermission perm = loadObjectPermission(userObjectPerm);
        String permName = perm.getName();
        Set<UserObjectPermission> perms = role.getObjectPermissions();
        for (UserObjectPermission permission : perms) {
            if (permission.getName().equals(permName)) {
                return true;
            }
        }
        return false;
    }

    private ObjectPermission loadObjectPermission(UserObjectPermission perm) {
        InstanceLoader<ObjectPermission> loader = new InstanceLoader<ObjectPermission>(new ObjectPermissionMetaData());
        loader.setConnectorFromSession(session);
        loader.setId(perm.getObjectPermissionId());
        ObjectPermission objectPermission = loader.execute();
        return objectPermission;
    }

    private UserObjectPermission viewOnlyRights(ObjectPermission permission) {
        UserObjectPermission perm = noRights(permission);
        perm.setView(true);
        return perm;
    }

    /**
     * Links a fresh entry to the permission id with no rights flag set here; the callers set the
     * flags.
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
