/*
 * Collects the wanted visibility links and writes only the difference from what is stored.
 * setSession loads the existing visibility rows as originals, and add records each wanted pair as
 * new. save then deletes originals that were not added again and inserts pairs that are not
 * already stored. Calls must follow that order, because originals exist only once setSession has
 * run.
 */
package com.meldaro.uptime.base.users.group;

import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;

public class UserGroupVisibilityManager {

    /**
     * Merge keeps originals and new entries apart; a pair present in both ends up in neither
     * result list.
     */
    private Merge<UserGroupVisibleEntityMembership> merge = new Merge<>();
    private Session session;

    public final void setSession(Session session) {
        this.session = session;
        loadOriginals();
    }

    private void loadOriginals() {
        InstanceListLoader<UserGroupVisibleEntityMembership> loader = new InstanceListLoader<>(new UserGroupVisibleEntityMembershipMetaData());
        loader.setConnectorFromSession(session);
        for (UserGroupVisibleEntityMembership membership : loader.execute()) {
            merge.addOriginal(membership);
        }
    }

    public void add(Long userGroupId, Long entityId) {
        merge.addNew(new UserGroupVisibleEntityMembership(userGroupId, entityId));
    }

    public void save() {
        // The deleter is reused; each pass sets the next membership before execute.
        VisibleEntityDeleter deleter = new VisibleEntityDeleter();
        deleter.setConnectorFromSession(session);
        for (UserGroupVisibleEntityMembership membership : merge.getElementsToDelete()) {
            deleter.setMembership(membership);
            deleter.execute();
        }
        InstanceSaver<UserGroupVisibleEntityMembership> saver = new InstanceSaver<>(new UserGroupVisibleEntityMembershipMetaData());
        saver.setConnectorFromSession(session);
        for (UserGroupVisibleEntityMembership membership : merge.getElementsToAdd()) {
            saver.setObjectToSave(membership);
            saver.execute();
        }
    }

}
