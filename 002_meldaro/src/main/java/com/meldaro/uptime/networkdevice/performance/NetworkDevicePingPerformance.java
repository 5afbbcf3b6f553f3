/*
 * Holder for one ping result: average time and percent loss as nullable Doubles, its own id and
 * its sample's id. NetworkDevicePingPerformanceTable fills it through the setters.
 */
package com.meldaro.uptime.networkdevice.performance;

public class NetworkDevicePingPerformance {

    private Long id;
    private Double averageTime;
    private Double percentLoss;
    /**
     * Refers to the id of a net_device_perf_sample row.
     */
    private Long sampleId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Double getAverageTime() {
        return averageTime;
    }

    public void setAverageTime(Double averageTime) {
        this.averageTime = averageTime;
    }

    public Double getPercentLoss() {
        return percentLoss;
    }

    public void setPercentLoss(Double percentLoss) {
        this.percentLoss = percentLoss;
    }

    public Long getSampleId() {
        return sampleId;
    }

    public void setSampleId(Long sampleId) {
        this.sampleId = sampleId;
    }
}
