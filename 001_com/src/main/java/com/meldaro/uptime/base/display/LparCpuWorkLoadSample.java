/*
 * Holds one LPAR workload sample: its timestamp, CPU usage and CPU entitlement, filled by the
 * workload loader and read when the graph series are built.
 */
package com.meldaro.uptime.base.display;

import java.util.Date;

public class LparCpuWorkLoadSample {
    private Date sampletime;
    private Double cpuUsage;
    private Double entitlement;

    public Double getCpuUsage() {
        return cpuUsage;
    }

    public void setCpuUsage(Double cpuUsage) {
        this.cpuUsage = cpuUsage;
    }

    public Double getEntitlement() {
        return entitlement;
    }

    public void setEntitlement(Double entitlement) {
        this.entitlement = entitlement;
    }

    public Date getSampletime() {
        return sampletime;
    }

    public void setSampletime(Date sampletime) {
        this.sampletime = sampletime;
    }
}
