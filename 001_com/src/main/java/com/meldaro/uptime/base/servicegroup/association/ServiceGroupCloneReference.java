/*
 * Holds one clone row: its own id, the clone, service group, entity and master ids, and a detached
 * flag. Every field is a wrapper type, so any of them may be null. The accessors store and return
 * values unchanged.
 */
package com.meldaro.uptime.base.servicegroup.association;

public class ServiceGroupCloneReference {
    private Long id;
    private Long cloneId;
    private Long serviceGroupId;
    private Long entityId;
    private Long masterId;
    /**
     * Three states: null when never set, which is distinct from false.
     */
    private Boolean detached;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCloneId() {
        return cloneId;
    }

    public void setCloneId(Long cloneId) {
        this.cloneId = cloneId;
    }

    public Long getServiceGroupId() {
        return serviceGroupId;
    }

    public void setServiceGroupId(Long serviceGroupId) {
        this.serviceGroupId = serviceGroupId;
    }

    public Long getEntityId() {
        return entityId;
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }

    public Long getMasterId() {
        return masterId;
    }

    public void setMasterId(Long masterId) {
        this.masterId = masterId;
    }

    public void setDetached(Boolean detached) {
        this.detached = detached;
    }

    public Boolean getDetached() {
        return detached;
    }

    /**
     * Returns the same Boolean as getDetached, so it can also return null.
     */
    public Boolean isDetached() {
        return detached;
    }
    
}
