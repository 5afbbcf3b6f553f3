/*
 * Fills a UserRole's permission sets from the database on the inherited session, which must be set
 * with setSession before populate. Action permissions take two steps: the role's mapping rows are
 * read by user_role_id, then each referenced ActionPermission is loaded by id. Object permission
 * rows are read directly by the same column.
 */
package com.meldaro.uptime.base.users;

import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Populator;

import java.util.List;

public class UserRolePermissionPopulator extends Populator<UserRole> {

    @Override
    public void populate(UserRole role) {
        List<UserRoleActionPermission> members = loadUserRoleActionPermissions(role);

        // One loader is reused and its id is changed for each mapping, so there is one query per
        // mapped action permission.
        InstanceLoader<ActionPermission> actionPermissionLoader = new InstanceLoader<ActionPermission>(new ActionPermissionMetaData());
        actionPermissionLoader.setConnectorFromSession(session);
        for (UserRoleActionPermission userRoleActionPermission : members) {
            actionPermissionLoader.setId(userRoleActionPermission.getPermissionId());
            role.addActionPermission(actionPermissionLoader.execute());
        }

        // Entries are added to the role's existing sets, which are not cleared first, so
        // populating the same role twice adds entries again unless the set already holds an equal
        // element.
        List<UserObjectPermission> userObjectPerms = loadUserObjectPermissionsForRole(role);
        for (UserObjectPermission userObjectPermission : userObjectPerms) {
            role.addObjectPermission(userObjectPermission);
        }
    }

    /**
     * Both helpers read every row whose user_role_id equals the role's id.
     */
    private List<UserObjectPermission> loadUserObjectPermissionsForRole(UserRole role) {
        CascadingLoader<UserObjectPermission> loader = new CascadingLoader<UserObjectPermission>(
                new UserObjectPermissionMetaData());
        loader.setConnectorFromSession(session);
        loader.setDependentColumn("user_role_id");
        loader.setDependentId(role.getId());
        return loader.execute();
    }

    private List<UserRoleActionPermission> loadUserRoleActionPermissions(UserRole role) {
        CascadingLoader<UserRoleActionPermission> loader = new CascadingLoader<UserRoleActionPermission>(
                new UserRoleActionPermissionMetaData());
        loader.setConnectorFromSession(session);
        loader.setDependentColumn("user_role_id");
        loader.setDependentId(role.getId());
        return loader.execute();
    }
}
