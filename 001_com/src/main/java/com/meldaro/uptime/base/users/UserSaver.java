/*
 * Saves a User and then rewrites its group memberships. The user row is written first, then every
 * existing user_group_membership row for the user's id is deleted, and then one membership row is
 * inserted for each id in getUserGroupIds. Call setUser before save. saveUser is kept separate so
 * that UserSlimSaver can write the user row alone.
 */
package com.meldaro.uptime.base.users;

import com.meldaro.uptime.base.users.group.UserGroupUserMembership;
import com.meldaro.uptime.base.users.group.UserGroupUserMembershipMetaData;
import com.meldaro.uptime.database.CascadingDeleter;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Saver;
import com.meldaro.uptime.database.Session;

import java.util.Collection;

public class UserSaver extends Saver {
    private User user;

    public void save(Session session) {
        saveUser(session);
        // The id is read after saveUser, so the membership rows use the id the user holds once its
        // row is written.
        Long userId = user.getId();
        // Must not be null, since the for-each in addUserToGroups would throw
        // NullPointerException; an empty collection leaves the user in no groups.
        Collection<Long> userGroupIds = user.getUserGroupIds();
        updateUserGroups(userId, userGroupIds, session);
    }

    protected void saveUser(Session session) {
        InstanceSaver<User> saver = new InstanceSaver<User>(new UserMetaData());
        saver.setConnectorFromSession(session);
        saver.setObjectToSave(user);
        saver.execute();
    }

    private void updateUserGroups(Long userId, Collection<Long> userGroupIds, Session session) {
        removeUserFromGroups(userId, userGroupIds, session);
        addUserToGroups(userId, userGroupIds, session);
    }

    private void addUserToGroups(Long userId, Collection<Long> userGroupIds, Session session) {
        InstanceSaver<UserGroupUserMembership> saver = new InstanceSaver<UserGroupUserMembership>(new UserGroupUserMembershipMetaData());
        saver.setConnectorFromSession(session);
        for (Long userGroupId : userGroupIds) {
            UserGroupUserMembership member = new UserGroupUserMembership();
            member.setUserGroupId(userGroupId);
            member.setUserId(userId);
            saver.setObjectToSave(member);
            saver.execute();
        }
    }

    /**
     * Deletes all membership rows for userId, so the insert step starts from none.
     */
    private void removeUserFromGroups(Long userId, Collection<Long> userGroupIds, Session session) {
        CascadingDeleter deleter = new CascadingDeleter();
        deleter.setConnectorFromSession(session);
        deleter.setDependentTable("user_group_membership");
        deleter.setDependentColumn("user_id");
        deleter.setDependentId(userId);
        deleter.execute();
    }

    public void setUser(User user) {
        this.user = user;
    }
}
