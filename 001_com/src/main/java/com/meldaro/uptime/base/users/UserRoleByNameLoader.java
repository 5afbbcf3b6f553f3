/*
 * Loads a role by name through ByNameLoader and then fills its action and object permission sets.
 */
package com.meldaro.uptime.base.users;

import com.meldaro.uptime.database.ByNameLoader;
import com.meldaro.uptime.database.Session;

public class UserRoleByNameLoader extends ByNameLoader<UserRole> {
    public UserRoleByNameLoader() {
        super(new UserRoleMetaData());
    }

    @Override
    protected void populateObject(Session session, UserRole user) {
        UserRolePermissionPopulator populator = new UserRolePermissionPopulator();
        populator.setSession(session);
        populator.populate(user);
    }
}
