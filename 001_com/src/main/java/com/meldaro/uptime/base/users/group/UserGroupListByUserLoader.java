/*
 * Loads the user's groups in slim form through the parent class, then fills in their related
 * fields in place with UserGroupPopulator.
 */
package com.meldaro.uptime.base.users.group;

import com.meldaro.uptime.database.Session;

import java.util.List;

public class UserGroupListByUserLoader extends UserGroupListByUserSlimLoader {
	
	/**
	 * Full load for UserGroup consumers
	 */
	@Override
	public List<UserGroup> load(Session session) {
		List userGroups = super.load(session);
        // The populator changes the same list objects, so the list returned is the one loaded by
        // super.load.
        populateUserGroups(session, userGroups);
		return userGroups;
	}

    private void populateUserGroups(Session session, List userGroups) {
        UserGroupPopulator populator = new UserGroupPopulator();
        populator.setSession(session);
        populator.populate(userGroups);
    }

}
