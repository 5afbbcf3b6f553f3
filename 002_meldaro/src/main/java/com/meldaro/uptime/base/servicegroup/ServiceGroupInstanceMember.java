/*
 * Mutable holder that pairs a service group id with a monitor instance id through plain getters
 * and setters; both ids are boxed Longs, so either stays null until it is set.
 */
package com.meldaro.uptime.base.servicegroup;

/**
 * One monitor instance that belongs to a service group.
 */
public class ServiceGroupInstanceMember {
    private Long serviceGroupId;
    private Long instanceId;

    public Long getServiceGroupId() {
        return serviceGroupId;
    }

    public void setServiceGroupId(Long serviceGroupId) {
        this.serviceGroupId = serviceGroupId;
    }

    public Long getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(Long instanceId) {
        this.instanceId = instanceId;
    }
}
