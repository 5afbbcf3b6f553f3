/*
 * Holds one link between a view id and a user id, the row type of
 * EntityViewUserMembershipMetaData.
 */
package com.meldaro.uptime.base.entity.views;

public class EntityViewUserMembership {

    private Long entityViewId;
    private Long userId;

    public Long getEntityViewId() {
        return entityViewId;
    }

    public void setEntityViewId(Long entityViewId) {
        this.entityViewId = entityViewId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long hostId) {
        this.userId = hostId;
    }
}
