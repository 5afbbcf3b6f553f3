/*
 * Holds one sample of SNMP interface counters: system ticks plus inbound and outbound octet and
 * error counts. They are nullable Long values behind plain getters and setters.
 */
package com.meldaro.uptime.base.entity.configuration;

public class SnmpInterfaceReferenceData {
    /**
     * Each field stays null until its setter runs, and nothing checks the values or relates them
     * to each other, so callers must handle missing counters.
     */
    private Long systemTicks;
    private Long inOctets;
    private Long inErrors;
    private Long outOctets;
    private Long outErrors;
    
    public Long getInErrors() {
        return inErrors;
    }
    
    public void setInErrors(Long inErrors) {
        this.inErrors = inErrors;
    }
    
    public Long getInOctets() {
        return inOctets;
    }
    
    public void setInOctets(Long inOctets) {
        this.inOctets = inOctets;
    }
    
    public Long getOutErrors() {
        return outErrors;
    }
    
    public void setOutErrors(Long outErrors) {
        this.outErrors = outErrors;
    }
    
    public Long getOutOctets() {
        return outOctets;
    }
    
    public void setOutOctets(Long outOctets) {
        this.outOctets = outOctets;
    }
    
    public Long getSystemTicks() {
        return systemTicks;
    }
    
    public void setSystemTicks(Long systemTicks) {
        this.systemTicks = systemTicks;
    }
}
