/*
 * Row object for the link between an entity view and a group, holding the two Long ids; both stay
 * null until set.
 */
package com.meldaro.uptime.database.schema;

public class EntityViewGroupMembership {
    private Long entityViewId;
    private Long groupId;

    public Long getEntityViewId() {
        return entityViewId;
    }

    public void setEntityViewId(Long entityViewId) {
        this.entityViewId = entityViewId;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }
}
