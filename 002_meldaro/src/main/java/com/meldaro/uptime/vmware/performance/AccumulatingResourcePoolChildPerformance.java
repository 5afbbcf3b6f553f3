/*
 * Mutable holder for one resource-pool child's figures: CPU usage percentage, disk and network
 * usage, memory, advanced memory, VM CPU and the VirtualMachine they belong to. Values are set
 * from outside through setters; nothing here computes.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.vmware.VirtualMachine;

@SuppressWarnings("all")
public class AccumulatingResourcePoolChildPerformance {
    /**
     * An unset CPU percentage reads as null, while unset disk and network usage read as 0.
     */
    private Long cpuUsagePercentage = null;
    private Long diskUsage = 0l;
    private Long networkUsage = 0l;
    /**
     * Memory and advanced memory start as empty objects, so their getters return non-null unless a
     * setter is given null. The cpu field stays null until setCpu is called.
     */
    private VmwarePerformanceMemory memory = new VmwarePerformanceMemory();
    private VmwarePerformanceAdvancedMemory advancedMemory = new VmwarePerformanceAdvancedMemory();
    private VmwarePerformanceVirtualMachineCpu cpu = null;

    private VirtualMachine virtualMachine;

    public void setCpu(VmwarePerformanceVirtualMachineCpu cpu) {
        this.cpu = cpu;
    }

    public Long getCpuUsagePercentage() {
        return cpuUsagePercentage;
    }

    public void setCpuUsagePercentage(Long cpuUsagePercentage) {
        this.cpuUsagePercentage = cpuUsagePercentage;
    }

    public Long getDiskUsage() {
        return diskUsage;
    }

    public void setDiskUsage(Long diskUsage) {
        this.diskUsage = diskUsage;
    }

    public Long getNetworkUsage() {
        return networkUsage;
    }

    public void setNetworkUsage(Long networkUsage) {
        this.networkUsage = networkUsage;
    }

    public VmwarePerformanceMemory getMemory() {
        return memory;
    }

    public void setMemory(VmwarePerformanceMemory memory) {
        this.memory = memory;
    }

    public VmwarePerformanceAdvancedMemory getAdvancedMemory() {
        return advancedMemory;
    }

    public void setAdvancedMemory(VmwarePerformanceAdvancedMemory advancedMemory) {
        this.advancedMemory = advancedMemory;
    }

    public VmwarePerformanceVirtualMachineCpu getCpu() {
        return cpu;
    }

    public void setVirtualMachine(VirtualMachine vm) {
        this.virtualMachine = vm;
    }

    public VirtualMachine getVirtualMachine() {
        return this.virtualMachine;
    }

}
