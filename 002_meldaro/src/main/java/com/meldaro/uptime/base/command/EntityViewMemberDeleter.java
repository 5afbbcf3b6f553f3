/*
 * Delete-only data-service command that removes one member from an entity view. populate reads the
 * view id from "parentId" and the member id from "id". delete then passes both, with the session's
 * connector, to an EntityViewMembershipDeleter, so populate must run before delete. save does
 * nothing.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.entity.views.EntityViewMembershipDeleter;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.saver.DataServiceSaver;

public class EntityViewMemberDeleter extends DataServiceSaver {
    private Long entityViewId;
    private Long entityMemberId;

    private void deleteMember(Session session) {
        EntityViewMembershipDeleter deleter = new EntityViewMembershipDeleter();
        deleter.setParentId(entityViewId);
        deleter.setHostId(entityMemberId);
        deleter.setConnectorFromSession(session);
        deleter.execute();
    }

    @Override
    public void populate(Parameters commandElements) {
        this.entityViewId = commandElements.getLong("parentId");
        this.entityMemberId = commandElements.getLong("id");
    }

    @Override
    public void save(Session session) {
        // Intentionally empty.
    }

    @Override
    public void delete(Session session) {
        deleteMember(session);
    }

    @Override
    public String getName() {
        return "ENTITY_VIEW_MEMBER_DELETE";
    }
}
