/*
 * Looks up a user role by name through ByNameLoader over UserRoleTable. It then fills the role's
 * action and object permission sets with UserRolePermissionPopulator on the same session.
 */
package com.meldaro.uptime.base.users;

import com.meldaro.uptime.database.ByNameLoader;
import com.meldaro.uptime.database.Session;

public class UserRoleByNameLoader extends ByNameLoader<UserRole> {

    public UserRoleByNameLoader() {
        super(new UserRoleTable());
    }

    /**
     * Populates the action and object permissions of a loaded {@link UserRole}.
     */
    @Override
    protected void populateObject(Session session, UserRole user) {
        UserRolePermissionPopulator populator = new UserRolePermissionPopulator();
        populator.setSession(session);
        populator.populate(user);
    }
}
