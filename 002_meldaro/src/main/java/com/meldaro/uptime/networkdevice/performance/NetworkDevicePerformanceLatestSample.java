/*
 * Holds three boxed Long ids with plain getters and setters: a row id, an entity id and a sample
 * id; none is checked, so any may be null until set.
 */
package com.meldaro.uptime.networkdevice.performance;

/**
 * Points a network device's entity at its latest performance sample.
 */
public class NetworkDevicePerformanceLatestSample {

    private Long id;
    private Long entityId;
    /**
     * Holds only the sample's id, not the sample itself.
     */
    private Long sampleId;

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

    public Long getSampleId() {
        return sampleId;
    }

    public void setSampleId(Long sampleId) {
        this.sampleId = sampleId;
    }
}
