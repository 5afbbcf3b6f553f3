/*
 * Row object for the join table that links entity views to hosts;
 * EntityViewEntityMembershipMetaData creates it for each row and maps its two properties to
 * columns.
 */
package com.meldaro.uptime.base.entity.views;

public class EntityViewEntityMembership {
    private Long entityViewId;
    private Long hostId;

    public Long getEntityViewId() {
        return entityViewId;
    }

    public void setEntityViewId(Long entityViewId) {
        this.entityViewId = entityViewId;
    }

    public Long getHostId() {
        return hostId;
    }

    public void setHostId(Long hostId) {
        this.hostId = hostId;
    }
}
