/*
 * Carries one SNMP CPU sample, made of system ticks and system, user and wait counters.
 * SystemConfiguration builds it from its own four snmp fields and copies it back into them.
 */
package com.meldaro.uptime.base.entity.configuration;

public class SnmpReferenceData {
    private Long systemTicks;
    private Long cpuSys;
    private Long cpuUsr;
    private Long cpuWait;
    
    public Long getCpuSys() {
        return cpuSys;
    }

    public void setCpuSys(Long cpuSys) {
        this.cpuSys = cpuSys;
    }

    public Long getCpuUsr() {
        return cpuUsr;
    }

    public void setCpuUsr(Long cpuUsr) {
        this.cpuUsr = cpuUsr;
    }

    public Long getCpuWait() {
        return cpuWait;
    }

    /**
     * The parameter has a different name, but it writes cpuWait, the value that getCpuWait
     * returns.
     */
    public void setCpuWait(Long cpuWio) {
        this.cpuWait = cpuWio;
    }

    public Long getSystemTicks() {
        return systemTicks;
    }

    public void setSystemTicks(Long systemTicks) {
        this.systemTicks = systemTicks;
    }
}
