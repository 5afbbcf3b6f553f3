/*
 * Loads the user groups that the user set through the inherited setUserId belongs to, then fills
 * each group in place with its entity groups, users, member and visible hosts and entity view ids
 * through UserGroupPopulator.
 */
package com.meldaro.uptime.base.users.group;

import com.meldaro.uptime.database.Session;

import java.util.List;

public class UserGroupListByUserLoader extends UserGroupListByUserSlimLoader {

    @Override
    public List<UserGroup> load(Session session) {
        List<UserGroup> userGroups = super.load(session);
        populateUserGroups(session, userGroups);
        return userGroups;
    }
    
    private void populateUserGroups(Session session, List<UserGroup> userGroups) {
        UserGroupPopulator populator = new UserGroupPopulator();
        populator.setSession(session);
        populator.populate(userGroups);
    }
}
