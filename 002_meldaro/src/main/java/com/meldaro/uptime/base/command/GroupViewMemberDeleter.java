/*
 * Removes one member from a group view. populate reads the view id from "parentId" and the member
 * id from "id", and delete hands both to a GroupViewMembershipDeleter that runs on the caller's
 * session connection.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.saver.DataServiceSaver;

public class GroupViewMemberDeleter extends DataServiceSaver {
    private Long entityViewId;
    private Long entityMemberId;

    /**
     * populate must run before this, otherwise both ids are still null when passed to the deleter.
     */
    private void deleteMember(final Session session) {
        GroupViewMembershipDeleter entityViewDeleter = new GroupViewMembershipDeleter();
        entityViewDeleter.setParentId(entityViewId);
        entityViewDeleter.setHostId(entityMemberId);
        entityViewDeleter.setConnectorFromSession(session);
        entityViewDeleter.execute();
    }

    @Override
    public void populate(Parameters commandElements) {
        this.entityViewId = commandElements.getLong("parentId");
        this.entityMemberId = commandElements.getLong("id");
    }

    @Override
    public void delete(final Session session) {
        deleteMember(session);
    }

    /**
     * Left empty because this command only deletes.
     */
    @Override
    public void save(Session session) {
    }

    @Override
    public String getName() {
        return "GROUP_VIEW_MEMBER_DELETE";
    }
}
