/*
 * Holds one host's row for the mutex report: its average mutex value, CPU count, entity id and
 * hostname. The loader fills the first three and the report sets the hostname.
 */
package com.meldaro.uptime.base.display.report.solarismutex;

public class UptimeHostAverageSmtx {

    private Integer cpuCount;
    /**
     * When this is null the report prints n/a in place of both the average and the CPU count.
     */
    private Double averageSmtx;
    private Long entityId;
    private String hostname;

    public Double getAverageSmtx() {
        return averageSmtx;
    }

    public void setAverageSmtx(Double averageSmtx) {
        this.averageSmtx = averageSmtx;
    }

    public Integer getCpuCount() {
        return cpuCount;
    }

    public void setCpuCount(Integer cpuCount) {
        this.cpuCount = cpuCount;
    }

    public Long getEntityId() {
        return entityId;
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }

    public String getHostname() {
        return hostname;
    }

    public void setHostname(String hostname) {
         this.hostname = hostname;
    }
}
