package com.meldaro.uptime.base.users.group;

/**
 * Row object for one user group to user link.
 * @see UserGroupUserMembershipTable
 */
public class UserGroupUserMembership {
    /**
     * No equals or hashCode, so two rows with the same ids are unequal.
     */
    private Long userGroupId;
    private Long userId;

    public Long getUserGroupId() {
        return userGroupId;
    }

    public void setUserGroupId(Long userGroupId) {
        this.userGroupId = userGroupId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
