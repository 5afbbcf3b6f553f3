/*
 * Holds one host's row in the CPU utilization summary: its name, CPU count, total MHz,
 * architecture and up to three sets of statistics (CPU, memory, page scan). The loader fills it
 * in, the value getter and sorter read it, and the XML writer renders it. The writer uses the
 * has*Data checks to leave out sections that were never set.
 */
package com.meldaro.uptime.base.display.report.cpusummary;

import com.meldaro.uptime.base.display.report.ReportInfo;

public class EntityCPUUtilizationInfo extends ReportInfo {

    private String entityName;
    private Integer cpuCount;
    private Integer megaHertz;

    private StatisticPoints cpuData;
    private StatisticPoints memoryData;
    private StatisticPoints pageScanData;

    private String architecture;

    /**
     * Formatting is delegated to the inherited getDisplayString. Use getCpuCount when the raw
     * Integer is needed, for example for sorting.
     */
    public String getCpuCountString() {
        return getDisplayString(cpuCount);
    }

    public void setCpuCount(Integer cpuCount) {
        this.cpuCount = cpuCount;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public String getMegaHertzString() {
        return getDisplayString(megaHertz);
    }

    public void setMegaHertz(Integer megaHertz) {
        this.megaHertz = megaHertz;
    }

    /**
     * A statistics section counts as present only when its object was set. The XML writer skips
     * the section otherwise.
     */
    protected boolean hasCpuData() {
        return cpuData != null;
    }

    public StatisticPoints getCpuData() {
        return cpuData;
    }

    public void setCpuData(StatisticPoints cpuData) {
        this.cpuData = cpuData;
    }

    protected boolean hasMemoryData() {
        return memoryData != null;
    }

    public StatisticPoints getMemoryData() {
        return memoryData;
    }

    public void setMemoryData(StatisticPoints memoryData) {
        this.memoryData = memoryData;
    }

    protected boolean hasPageScanData() {
        return pageScanData != null;
    }

    public StatisticPoints getPageScanData() {
        return pageScanData;
    }

    public void setPageScanData(StatisticPoints pageScanData) {
        this.pageScanData = pageScanData;
    }

    public String getArchitecture() {
        return architecture;
    }

    public void setArchitecture(String architecture) {
        this.architecture = architecture;
    }

    /**
     * String.matches must match the whole architecture, not just part of it. The filter "arch.*"
     * matches "architecture", but "arch" alone does not. A null filter or a null architecture
     * gives false, and an invalid pattern throws PatternSyntaxException.
     */
    protected boolean matchesFilter(String filter) {
        if (filter == null || architecture == null) {
            return false;
        } else {
            return architecture.matches(filter);
        }
    }

    public Integer getCpuCount() {
        return cpuCount;
    }

    public Integer getMegaHertz() {
        return megaHertz;
    }

}
