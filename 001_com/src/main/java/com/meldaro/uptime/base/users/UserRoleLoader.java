/*
 * Loads one role by id and then fills its permission sets with UserRolePermissionPopulator on the
 * same session; set the id before load.
 */
package com.meldaro.uptime.base.users;

import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

public class UserRoleLoader extends Loader<UserRole> {

    private Long id;

    public UserRole load(Session session) {
        InstanceLoader<UserRole> loader = new InstanceLoader<UserRole>(new UserRoleMetaData());
        loader.setConnectorFromSession(session);
        loader.setId(id);
        UserRole userRole = loader.execute();

        // Without this step the role's sets stay empty, so checks such as isAdministrator would
        // return false.
        UserRolePermissionPopulator populator = new UserRolePermissionPopulator();
        populator.setSession(session);
        populator.populate(userRole);
        return userRole;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
