/*
 * Row object for servicegroup_entity_groups: one link between a service group id and an entity
 * group id, mapped by ServiceGroupEntityGroupMembershipMetaData.
 */
package com.meldaro.uptime.base.servicegroup;

public class ServiceGroupEntityGroupMembership {

    private Long serviceGroupId;
    private Long entityGroupId;

    public Long getServiceGroupId() {
        return serviceGroupId;
    }

    public void setServiceGroupId(Long serviceGroupId) {
        this.serviceGroupId = serviceGroupId;
    }

    public Long getEntityGroupId() {
        return entityGroupId;
    }

    public void setEntityGroupId(Long entityGroupId) {
        this.entityGroupId = entityGroupId;
    }

}
