package com.meldaro.uptime.base.users.group;

/**
 * Row object for one entity added directly to a user group.
 * @see UserGroupEntityMembershipTable
 */
public class UserGroupEntityMembership {
    /**
     * No equals or hashCode, unlike UserGroupVisibleEntityMembership, so rows compare by identity.
     */
    private Long userGroupId;
    private Long entityId;

    public Long getUserGroupId() {
        return userGroupId;
    }

    public void setUserGroupId(Long userGroupId) {
        this.userGroupId = userGroupId;
    }

    public Long getEntityId() {
        return entityId;
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }
}
