/*
 * Holds one LPAR instance from a host configuration: its name, hostname, lpar id, entitlement, CPU
 * count, total memory, and capped and smt flags, all exposed through getters and setters. Nothing
 * here validates the values or checks them against each other.
 */
package com.meldaro.uptime.base.entity.configuration;

public class LparInstance extends ConfigurationDataItem {

    private String instanceName;
    private String hostname;
    private Long lparId;
    private Double entitlement;
    private Long cpuCount;
    /**
     * capped and smt are primitive booleans that default to false, while the numeric fields are
     * boxed and default to null.
     */
    private boolean capped;
    private boolean smt;
    private Long totalMemory;

    public String getHostname() {
        return hostname;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public Long getLparId() {
        return lparId;
    }

    public void setLparId(Long lparId) {
        this.lparId = lparId;
    }

    public String getInstanceName() {
        return instanceName;
    }

    public void setInstanceName(String name) {
        this.instanceName = name;
    }

    public boolean isCapped() {
        return capped;
    }

    public void setCapped(boolean capped) {
        this.capped = capped;
    }

    public Long getCpuCount() {
        return cpuCount;
    }

    public void setCpuCount(Long cpuCount) {
        this.cpuCount = cpuCount;
    }

    public Double getEntitlement() {
        return entitlement;
    }

    public void setEntitlement(Double entitlement) {
        this.entitlement = entitlement;
    }

    public boolean isSmt() {
        return smt;
    }

    public void setSmt(boolean smt) {
        this.smt = smt;
    }

    public Long getTotalMemory() {
        return totalMemory;
    }

    public void setTotalMemory(Long totalMemory) {
        this.totalMemory = totalMemory;
    }
}
