/*
 * Plain holder for one entity's replication catch-up record, with a getter and setter per field
 * and no logic; every field is a boxed number or a Date, so each reads null until set.
 */
package com.meldaro.uptime.base.ems;

import java.util.Date;

/**
 * How far the replication of one entity's performance data and status transitions has caught up.
 */
public class ReplicatedEntityCatchUp {
    private Long id;
    private Long entityId;
    /**
     * Setters store the Date they are given and getters return that same object, not a copy, so
     * changing it outside changes this record.
     */
    private Date perfCatchUpTime;
    private Long latestErdcStatusTransitionLogId;
    private Date earliestTime;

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

    public Date getPerfCatchUpTime() {
        return perfCatchUpTime;
    }

    public void setPerfCatchUpTime(Date perfCatchUpTime) {
        this.perfCatchUpTime = perfCatchUpTime;
    }

    public Long getLatestErdcStatusTransitionLogId() {
        return latestErdcStatusTransitionLogId;
    }

    public void setLatestErdcStatusTransitionLogId(Long latestErdcStatusTransitionLogId) {
        this.latestErdcStatusTransitionLogId = latestErdcStatusTransitionLogId;
    }

    public Date getEarliestTime() {
        return earliestTime;
    }

    public void setEarliestTime(Date earliestTime) {
        this.earliestTime = earliestTime;
    }
}
