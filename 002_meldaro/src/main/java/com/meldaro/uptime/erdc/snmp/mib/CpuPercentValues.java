package com.meldaro.uptime.erdc.snmp.mib;

/**
 * CPU usage percentages worked out from two UCD-SNMP samples; a value is null when it could not be
 * worked out.
 */
public class CpuPercentValues {

    /**
     * Percentages of elapsed time, e.g. 30.0 for 30 percent. Only system, user and wait time are
     * covered, so they need not add up to 100.
     */
    private Double cpuSys;
    private Double cpuUsr;
    private Double cpuWait;

    public Double getCpuSys() {
        return cpuSys;
    }

    public void setCpuSys(Double cpuSys) {
        this.cpuSys = cpuSys;
    }

    public Double getCpuUsr() {
        return cpuUsr;
    }

    public void setCpuUsr(Double cpuUsr) {
        this.cpuUsr = cpuUsr;
    }

    public Double getCpuWait() {
        return cpuWait;
    }

    public void setCpuWait(Double cpuWait) {
        this.cpuWait = cpuWait;
    }
}
