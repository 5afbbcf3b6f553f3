/*
 * Applies a new set of group visibility rows against the stored ones. setSession loads every
 * existing row of the visibility table into the Merge as originals. add records each wanted pair
 * as new. save deletes the rows Merge reports for deletion, then inserts the rows it reports for
 * addition. setSession must therefore be called before add and save.
 */
package com.meldaro.uptime.base.users.group;

import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;

public class UserGroupVisibilityManager { 

    private final Merge<UserGroupVisibleEntityMembership> merge = new Merge<UserGroupVisibleEntityMembership>();
    private Session session;

    /**
     * Final, and it triggers the full table read, so the session must be set before any pair is
     * added.
     */
    public final void setSession(Session session) {
        this.session = session;
        loadOriginals();
    }

    private void loadOriginals() {
        InstanceListLoader<UserGroupVisibleEntityMembership> loader = new InstanceListLoader<UserGroupVisibleEntityMembership>(new UserGroupEntityVisibilityMembershipTable());
        loader.setConnectorFromSession(session);
        for (UserGroupVisibleEntityMembership membership : loader.execute()) {
            merge.addOriginal(membership);
        }
    }

    public void add(Long userGroupId, Long entityId) {
        merge.addNew(new UserGroupVisibleEntityMembership(userGroupId, entityId));
    }

    /**
     * Deletes run before inserts, with one deleter and one saver each reused across all rows.
     */
    public void save() {
        VisibleEntityDeleter deleter = new VisibleEntityDeleter();
        deleter.setConnectorFromSession(session);
        for (UserGroupVisibleEntityMembership membership : merge.getElementsToDelete()) {
            deleter.setMembership(membership);
            deleter.execute();
        }
        InstanceSaver<UserGroupVisibleEntityMembership> saver = new InstanceSaver<UserGroupVisibleEntityMembership>(new UserGroupEntityVisibilityMembershipTable());
        saver.setConnectorFromSession(session);
        for (UserGroupVisibleEntityMembership membership : merge.getElementsToAdd()) {
            saver.setObjectToSave(membership);
            saver.execute();
        }
    }

    
}
