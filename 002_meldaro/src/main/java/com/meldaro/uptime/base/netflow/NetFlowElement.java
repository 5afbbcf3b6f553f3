package com.meldaro.uptime.base.netflow;

/**
 * Marks an element as one whose NetFlow data is shown.
 */
public class NetFlowElement {
    private Long id;
    /**
     * Id of the element this marker applies to.
     */
    private Long entityId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getEntityId() {
        return entityId;
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }
}
