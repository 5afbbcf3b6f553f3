/*
 * Holds warning and critical thresholds for four resource checks: CPU, memory, disk busy and disk
 * capacity. Each starts at warn 70 and crit 90. Getters read one part of a WarningThreshold, and
 * each setter replaces the whole pair with a new object.
 */
package com.meldaro.uptime.configuration;

import com.meldaro.uptime.guisupport.WarningThreshold;

public class ResourceScanPreferences {
    
    /**
     * All four defaults are the same 70/90 pair, each in its own object.
     */
    private WarningThreshold cpu = new WarningThreshold(70,90);
    private WarningThreshold memory= new WarningThreshold(70,90);
    private WarningThreshold diskBusy = new WarningThreshold(70,90);
    private WarningThreshold diskCapacity = new WarningThreshold(70,90);

    public int getMemoryWarn() {
        return memory.warn();
    }

    public int getMemoryCrit() {
        return memory.crit();
    }

    public int getCpuWarn() {
        return cpu.warn();
    }

    public int getCpuCrit() {
        return cpu.crit();
    }
    
    public int getDiskBusyWarn() {
        return diskBusy.warn();
    }

    public int getDiskBusyCrit() {
        return diskBusy.crit();
    }

    public int getDiskCapacityWarn() {
        return diskCapacity.warn();
    }

    public int getDiskCapacityCrit() {
        return diskCapacity.crit();
    }

    /**
     * Both limits are replaced together; no setter changes just one, and the values are passed on
     * without checking here.
     */
    public void setCpu(int warn, int crit) {
        cpu = new WarningThreshold(warn,crit);
    }

    public void setDiskCapacity(int warn, int crit) {
        diskCapacity = new WarningThreshold(warn,crit);
    }

    public void setDiskBusy(int warn, int crit) {
        diskBusy = new WarningThreshold(warn,crit);
    }

    public void setMemory(int warn, int crit) {
        memory = new WarningThreshold(warn,crit);
    }
}
