/*
 * Plain holder for one change record, with a getter and setter per field; entityId holds the
 * system's id and description says what changed.
 */
package com.meldaro.uptime.base.entity.configuration;

import java.util.Date;

/**
 * A recorded change to a system's configuration.
 */
public class EntityConfigurationChange {
    private Long id;
    private Long entityId;
    private String description;
    /**
     * The Date is stored and returned as the same object, not copied, so changing it outside
     * changes this record.
     */
    private Date sampleTime;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Date getSampleTime() {
        return sampleTime;
    }

    public void setSampleTime(Date sampleTime) {
        this.sampleTime = sampleTime;
    }
}
