/*
 * Row bean for the table linking a user group id to an entity group id.
 * UserGroupEntityGroupMembershipMetaData maps it to that table.
 */
package com.meldaro.uptime.base.users.group;

public class UserGroupEntityGroupMembership {
    private Long userGroupId;
    private Long entityGroupId;

    public Long getEntityGroupId() {
        return entityGroupId;
    }

    public void setEntityGroupId(Long entityGroupId) {
        this.entityGroupId = entityGroupId;
    }

    public Long getUserGroupId() {
        return userGroupId;
    }

    public void setUserGroupId(Long userGroupId) {
        this.userGroupId = userGroupId;
    }
}
