/*
 * Saves a User and rewrites its group memberships. save first writes the user row and reads back
 * the user's id and group ids. It then deletes every membership row for that user id and inserts
 * one per group id, so the stored memberships match user.getUserGroupIds(). setUser must be called
 * before save.
 */
package com.meldaro.uptime.base.users;

import com.meldaro.uptime.base.users.group.UserGroupUserMembership;
import com.meldaro.uptime.base.users.group.UserGroupUserMembershipTable;
import com.meldaro.uptime.database.CascadingDeleter;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Saver;
import com.meldaro.uptime.database.Session;

import java.util.Collection;

public class UserSaver extends Saver {

    private User user;
	
	@Override
	public void save(Session session) {
	    // The id is read only after the user row has been written, and memberships are rewritten
	    // afterwards.
	    this.saveUser(session);
        Long userId = user.getId();
        Collection<Long> userGroupIds = user.getUserGroupIds();
        this.updateUserGroups(userId, userGroupIds, session);
    }

    /**
     * Protected, so a subclass can change how the user row itself is written while keeping the
     * membership steps.
     */
    protected void saveUser(Session session) {
        InstanceSaver<User> saver = new InstanceSaver<User>(new UsersTable());
        saver.setConnectorFromSession(session);
        saver.setObjectToSave(this.user);
        saver.execute();
    }
    
    private void updateUserGroups(Long userId, Collection<Long> userGroupIds, Session session) {
    	// Delete-then-insert: a group dropped from the list loses its row, and an unchanged group
    	// gets a fresh row. An empty collection leaves the user in no group.
    	this.removeUserFromGroups(userId, session);
    	this.addUserToGroups(userId, userGroupIds, session);
	}

    private void addUserToGroups(Long userId, Collection<Long> userGroupIds, Session session) {
        InstanceSaver<UserGroupUserMembership> saver = new InstanceSaver<UserGroupUserMembership>(new UserGroupUserMembershipTable());
        saver.setConnectorFromSession(session);
        for (Long userGroupId: userGroupIds) {
        	UserGroupUserMembership member = new UserGroupUserMembership();
        	member.setUserGroupId(userGroupId);
        	member.setUserId(userId);
            saver.setObjectToSave(member);
            saver.execute();
        }
    }
    
    private void removeUserFromGroups(Long userId, Session session) {
        CascadingDeleter deleter = new CascadingDeleter();
        deleter.setConnectorFromSession(session);
        // Rows are matched on user_id alone, which clears the user from every group before
        // re-adding.
        deleter.setDependentTable("user_group_membership");
        deleter.setDependentColumn("user_id");
        deleter.setDependentId(userId);
        deleter.execute();
    }

    public void setUser(User user) {
		this.user = user;
	}
}
