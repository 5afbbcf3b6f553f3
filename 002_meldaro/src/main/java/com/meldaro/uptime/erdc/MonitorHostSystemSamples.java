/*
 * Holds eight lists of VMware host performance samples, one per kind of data.
 * MonitorHostSystemSamplesLoader fills it. The aggregate, memory, advanced memory, host
 * power-state and VM power-state lists hold one object per element. The disk I/O, advanced disk
 * I/O and NIC lists hold a collection per element. isEmpty() reports whether any of them has data.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.vmware.performance.HostSystemAdvancedDiskIo;
import com.meldaro.uptime.vmware.performance.HostSystemDiskIo;
import com.meldaro.uptime.vmware.performance.HostSystemNicPerformance;
import com.meldaro.uptime.vmware.performance.HostSystemPowerStateTally;
import com.meldaro.uptime.vmware.performance.VirtualMachinePowerStateTally;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceAdvancedMemory;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceAggregate;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceMemory;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class MonitorHostSystemSamples {
    /**
     * Every list starts as an empty list, so a fresh instance reads as empty and its getters do
     * not return null. The setters store whatever reference they receive, including null.
     */
    private List<VmwarePerformanceAggregate> aggregateSamples = Collections.emptyList();
    private List<VmwarePerformanceMemory> memorySamples = Collections.emptyList();
    private List<VmwarePerformanceAdvancedMemory> advancedMemorySamples = Collections.emptyList();
    private List<HostSystemPowerStateTally> hostPowerStateSamples = Collections.emptyList();
    private List<VirtualMachinePowerStateTally> vmPowerStateSamples = Collections.emptyList();
    /**
     * Each element here is itself a collection of rows, not a single sample object.
     */
    private List<Collection<HostSystemDiskIo>> diskIoSamples = Collections.emptyList();
    private List<Collection<HostSystemAdvancedDiskIo>> advancedDiskIoSamples = Collections.emptyList();
    private List<Collection<HostSystemNicPerformance>> nicsSamples = Collections.emptyList();

    public List<VmwarePerformanceAggregate> getAggregateSamples() {
        return aggregateSamples;
    }


    public void setAggregateSamples(List<VmwarePerformanceAggregate> aggregateSamples) {
        this.aggregateSamples = aggregateSamples;
    }


    public List<VmwarePerformanceMemory> getMemorySamples() {
        return memorySamples;
    }


    public void setMemorySamples(List<VmwarePerformanceMemory> memorySamples) {
        this.memorySamples = memorySamples;
    }


    public List<VmwarePerformanceAdvancedMemory> getAdvancedMemorySamples() {
        return advancedMemorySamples;
    }


    public void setAdvancedMemorySamples(List<VmwarePerformanceAdvancedMemory> advancedMemorySamples) {
        this.advancedMemorySamples = advancedMemorySamples;
    }


    public List<Collection<HostSystemDiskIo>> getDiskIoSamples() {
        return diskIoSamples;
    }

    public void setDiskIoSamples(List<Collection<HostSystemDiskIo>> diskIoSamples) {
        this.diskIoSamples = diskIoSamples;
    }


    public List<Collection<HostSystemNicPerformance>> getNicsSamples() {
        return nicsSamples;
    }


    public void setNicsSamples(List<Collection<HostSystemNicPerformance>> nicsSamples) {
        this.nicsSamples = nicsSamples;
    }


    public List<Collection<HostSystemAdvancedDiskIo>> getAdvancedDiskIoSamples() {
        return advancedDiskIoSamples;
    }


    /**
     * The parameter name differs from the field, but it is stored in the advanced disk I/O list.
     */
    public void setAdvancedDiskIoSamples(List<Collection<HostSystemAdvancedDiskIo>> disksSamples) {
        this.advancedDiskIoSamples = disksSamples;
    }


    public List<HostSystemPowerStateTally> getHostPowerStateSamples() {
        return hostPowerStateSamples;
    }

    public void setHostPowerStateSamples(List<HostSystemPowerStateTally> hostPowerStateSamples) {
        this.hostPowerStateSamples = hostPowerStateSamples;
    }


    public List<VirtualMachinePowerStateTally> getVmPowerStateSamples() {
        return vmPowerStateSamples;
    }


    public void setVmPowerStateSamples(List<VirtualMachinePowerStateTally> vmPowerStateSamples) {
        this.vmPowerStateSamples = vmPowerStateSamples;
    }


    /**
     * True only when all eight lists are empty, so a single non-empty list of any kind makes the
     * whole set non-empty. A list set to null makes this throw a NullPointerException.
     */
    public boolean isEmpty() {
        return aggregateSamples.isEmpty()
                && memorySamples.isEmpty()
                && advancedMemorySamples.isEmpty()
                && hostPowerStateSamples.isEmpty()
                && vmPowerStateSamples.isEmpty()
                && diskIoSamples.isEmpty()
                && nicsSamples.isEmpty()
                && advancedDiskIoSamples.isEmpty();
    }

}
