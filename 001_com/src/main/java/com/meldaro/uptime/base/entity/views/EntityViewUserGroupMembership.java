/*
 * Holds one link between a view id and a user group id, the row type of
 * EntityViewUserGroupMembershipMetaData.
 */
package com.meldaro.uptime.base.entity.views;

public class EntityViewUserGroupMembership {

    private Long entityViewId;
    private Long userGroupId;

    public Long getEntityViewId() {
        return entityViewId;
    }

    public void setEntityViewId(Long entityViewId) {
        this.entityViewId = entityViewId;
    }

    public Long getUserGroupId() {
        return userGroupId;
    }

    public void setUserGroupId(Long hostId) {
        this.userGroupId = hostId;
    }
}
