/*
 * Holds one row of averaged host stats for entity_performance_summary;
 * ResourceScanItemSaver.getItemForEntity fills it and ResourceScanItemMetaData maps it to columns.
 */
package com.meldaro.uptime.resourcescan;

import java.util.Date;

public class ResourceScanItem {

    /**
     * Primary key, which stays null until set.
     */
    private Long id;
    /**
     * The sum of user, system and wait cpu values, averaged over the interval.
     */
    private long cpu;
    private long cpuUsr;
    private long cpuSys;
    private long cpuWio;
    /**
     * Averaged percentage of memory in use.
     */
    private long memory;
    private long diskBusy;
    /**
     * Averaged percent of filesystem space used, while diskCapacity holds the averaged summed
     * filesystem size.
     */
    private long diskUsage;
    private long diskCapacity;
    /**
     * Byte counts summed across interfaces, then averaged over samples.
     */
    private long networkIn;
    private long networkOut;
    /**
     * The host id the averages belong to.
     */
    private Long entityId;
    private Date sampleTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getCpu() {
        return cpu;
    }

    public void setCpu(long cpu) {
        this.cpu = cpu;
    }

    public long getCpuSys() {
        return cpuSys;
    }

    public void setCpuSys(long cpuSys) {
        this.cpuSys = cpuSys;
    }

    public long getCpuUsr() {
        return cpuUsr;
    }

    public void setCpuUsr(long cpuUsr) {
        this.cpuUsr = cpuUsr;
    }

    public long getCpuWio() {
        return cpuWio;
    }

    public void setCpuWio(long cpuWio) {
        this.cpuWio = cpuWio;
    }

    public long getDiskBusy() {
        return diskBusy;
    }

    public void setDiskBusy(long diskBusy) {
        this.diskBusy = diskBusy;
    }

    public long getDiskCapacity() {
        return diskCapacity;
    }

    public void setDiskCapacity(long diskCapacity) {
        this.diskCapacity = diskCapacity;
    }

    public long getMemory() {
        return memory;
    }

    public void setMemory(long memory) {
        this.memory = memory;
    }

    public long getNetworkIn() {
        return networkIn;
    }

    public void setNetworkIn(long networkIn) {
        this.networkIn = networkIn;
    }

    public long getNetworkOut() {
        return networkOut;
    }

    public void setNetworkOut(long networkOut) {
        this.networkOut = networkOut;
    }

    public Long getEntityId() {
        return entityId;
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }

    /**
     * Always true, and the setter discards its argument, so every item written with this type
     * carries is_current true. Older rows are switched off separately by
     * ResourceScanItemByEntityCurrentClearer.
     */
    public boolean getCurrent() {
        return true;
    }

    public void setCurrent(boolean current) {
    }

    /**
     * Set once per save run and shared by every item of that run.
     */
    public Date getSampleTime() {
        return sampleTime;
    }

    public void setSampleTime(Date sampleTime) {
        this.sampleTime = sampleTime;
    }

    public long getDiskUsage() {
        return diskUsage;
    }

    public void setDiskUsage(long diskUsage) {
        this.diskUsage = diskUsage;
    }
}
