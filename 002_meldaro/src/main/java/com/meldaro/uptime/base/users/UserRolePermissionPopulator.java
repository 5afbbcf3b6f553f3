/*
 * Fills a loaded UserRole's two permission sets from the database. Action permissions arrive in
 * two stages: first the link rows for the role id, then one ActionPermission row per link. Object
 * permissions are read directly by role id and added as they are. The code uses the session
 * inherited from Populator, so setSession must precede populate, and the role must already carry
 * its id.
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

        InstanceLoader<ActionPermission> actionPermissionLoader = new InstanceLoader<ActionPermission>(new ActionPermissionTable());
        actionPermissionLoader.setConnectorFromSession(session);

        // The one loader is reused, with only its id changing for each link row.
        for (UserRoleActionPermission userRoleActionPermission : members) {
            actionPermissionLoader.setId(userRoleActionPermission.getPermissionId());
            role.addActionPermission(actionPermissionLoader.execute());
        }

        List<UserObjectPermission> userObjectPerms = loadUserObjectPermissionsForRole(role);

        // Adds into the existing sets without clearing them, so populating the same role twice
        // relies on set equality to avoid duplicates.
        for (UserObjectPermission userObjectPermission : userObjectPerms){
            role.addObjectPermission(userObjectPermission);
        }
    }

    private List<UserObjectPermission> loadUserObjectPermissionsForRole(UserRole role) {
        UserObjectPermissionLoader loader = new UserObjectPermissionLoader();
        loader.setUserRoleId(role.getId());
        return (List) loader.execute(session);
    }

    private List<UserRoleActionPermission> loadUserRoleActionPermissions(
            UserRole role) {
        CascadingLoader<UserRoleActionPermission> loader = new CascadingLoader<UserRoleActionPermission>(new UserRoleActionPermissionTable());
        loader.setConnectorFromSession(session);
        loader.setDependentColumn("user_role_id");
        loader.setDependentId(role.getId());
        return loader.execute();
    }

}
