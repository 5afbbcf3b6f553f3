/*
 * Mutable row object for one network device summary sample: a database id, the owning entity id,
 * five Double measures and a sample time, each set and read through plain accessors with no
 * checks. NetworkDeviceSummaryTable names these same properties when mapping them to
 * network_device_summary columns. Every field is a boxed type, so each stays null until its setter
 * is called.
 */
package com.meldaro.uptime.resourcescan;

import java.util.Date;

public class NetworkDeviceSummary {
    private Long id;
    private Long entityId;

    /**
     * Double matches what AveragingStatCache.getNetworkDeviceStat returns, so that result, null
     * included, can be set without conversion.
     */
    private Double totalErrorRate;
    private Double totalDiscardRate;
    private Double latency;
    private Double usageInPercent;
    private Double usageOutPercent;

    /**
     * The setter stores the caller's Date reference, so later changes to that Date object show
     * through here.
     */
    private Date sampleTime;

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }

    public void setTotalErrorRate(Double totalErrorRate) {
        this.totalErrorRate = totalErrorRate;
    }

    public Double getTotalErrorRate() {
        return totalErrorRate;
    }

    public void setTotalDiscardRate(Double totalDiscardRate) {
        this.totalDiscardRate = totalDiscardRate;
    }

    public Double getTotalDiscardRate() {
        return totalDiscardRate;
    }

    public void setUsageInPercent(Double usageInPercent) {
        this.usageInPercent = usageInPercent;
    }

    public Double getUsageInPercent() {
        return usageInPercent;
    }

    public void setUsageOutPercent(Double usageOutPercent) {
        this.usageOutPercent = usageOutPercent;
    }

    public Double getUsageOutPercent() {
        return usageOutPercent;
    }

    public Long getEntityId() {
        return entityId;
    }

    public Date getSampleTime() {
        return sampleTime;
    }

    public void setSampleTime(Date sampleTime) {
        this.sampleTime = sampleTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Double getLatency() {
        return latency;
    }

    public void setLatency(Double latency) {
        this.latency = latency;
    }
}
