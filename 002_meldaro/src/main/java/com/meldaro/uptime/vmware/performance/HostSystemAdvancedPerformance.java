/*
 * Gathers one host's advanced performance results: power use, per-VM results, CPU, NIC, and basic
 * and advanced disk I/O. Each part is set on its own and stays null until set. As a
 * SelfCheckingPerformance it reports whether nothing was gathered and which parts are missing,
 * both judged only by null checks, so an empty collection counts as present.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.erdc.MissingMetrics;
import com.meldaro.uptime.vmware.HostSystem;

import java.util.Collection;

public class HostSystemAdvancedPerformance implements SelfCheckingPerformance {

    /**
     * Fixed at construction; every other field starts null.
     */
    private final HostSystem hostSystem;

    private PowerConsumption powerUsage;
    private Collection<VirtualMachineAdvancedPerformance> childrenVmPerformance;
    private Collection<HostSystemCpuPerformance> cpus;
    private Collection<HostSystemNicPerformance> networkInterfacePerformance;
    private Collection<HostSystemDiskIo> diskIo;
    private Collection<HostSystemAdvancedDiskIo> advancedDiskIo;

    public HostSystem getHostSystem() {
        return hostSystem;
    }

    public HostSystemAdvancedPerformance(HostSystem hostSystem) {
        this.hostSystem = hostSystem;
    }

    public PowerConsumption getPowerUsage() {
        return powerUsage;
    }

    public void setPowerUsage(PowerConsumption powerUsage) {
        this.powerUsage = powerUsage;
    }

    public void setChildrenVmPerformance(Collection<VirtualMachineAdvancedPerformance> allVmPerformance) {
        this.childrenVmPerformance = allVmPerformance;
    }

    public Collection<VirtualMachineAdvancedPerformance> getChildrenVmPerformance() {
        return childrenVmPerformance;
    }

    public Collection<HostSystemCpuPerformance> getCpus() {
        return cpus;
    }

    public void setCpus(Collection<HostSystemCpuPerformance> cpus) {
        this.cpus = cpus;
    }

    public Collection<HostSystemNicPerformance> getNetworkInterfacePerformance() {
        return networkInterfacePerformance;
    }

    public void setNetworkInterfacePerformance(Collection<HostSystemNicPerformance> performance) {
        this.networkInterfacePerformance = performance;
    }

    public void setDiskIo(Collection<HostSystemDiskIo> allDisks) {
        this.diskIo = allDisks;
    }

    public Collection<HostSystemAdvancedDiskIo> getAdvancedDiskIo() {
        return advancedDiskIo;
    }

    public void setAdvancedDiskIo(Collection<HostSystemAdvancedDiskIo> disks) {
        this.advancedDiskIo = disks;
    }

    /**
     * True only if power usage, CPUs, network and advanced disk I/O are all null; diskIo and
     * childrenVmPerformance don't take part. Example: with only diskIo set, this still returns
     * true.
     */
    @Override
    public boolean hasNoMetrics() {
        return powerUsage == null &&
                cpus == null &&
                networkInterfacePerformance == null &&
                advancedDiskIo == null;
    }

    /**
     * Adds a label for each of five null parts, in a fixed order. Example: with only cpus set, the
     * result holds power usage, network, disk I/O and advanced disk I/O. childrenVmPerformance is
     * never reported.
     */
    @Override
    public MissingMetrics getMissingMetrics() {
        MissingMetrics failedMetrics = new MissingMetrics();
        if (this.powerUsage == null) {
            failedMetrics.add("power usage");
        }
        if (this.cpus == null) {
            failedMetrics.add("CPU");
        }
        if (this.networkInterfacePerformance == null) {
            failedMetrics.add("network");
        }
        if (this.diskIo == null) {
            failedMetrics.add("disk I/O");
        }
        if (this.advancedDiskIo == null) {
            failedMetrics.add("advanced disk I/O");
        }
        return failedMetrics;
    }

    public Collection<HostSystemDiskIo> getDiskIo() {
        return diskIo;
    }
}
