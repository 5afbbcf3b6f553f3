/*
 * Collects everything gathered about one host in a single collection run: host aggregates, power
 * states, memory, disk and network rates, averaged VM CPU, per-VM results and an optional legacy
 * sample. The collector fills it through setters. hasNoMetrics and getMissingMetrics then judge
 * completeness from which fields are still null, so an unset part counts as a failed collection.
 * Only hostSystem is fixed at construction.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.erdc.MissingMetrics;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;
import com.meldaro.uptime.vmware.HostSystem;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class HostSystemPerformance implements SelfCheckingPerformance {
    private final HostSystem hostSystem;
    private VmwarePerformanceAggregate aggregate;
    private HostSystemPowerStateTally powerStateCounts;
    private VmwarePerformanceMemory memory;
    private VmwarePerformanceAdvancedMemory advancedMemory;
    /**
     * Starts as an empty list rather than null, but setChildrenVmPerformance may replace it with
     * null; neither case affects the completeness checks.
     */
    private Collection<VirtualMachinePerformance> childrenVmPerformance = new ArrayList<VirtualMachinePerformance>();
    private DataSample legacyPerformance;
    private VirtualMachinePowerStateTally vmPowerTally;
    private VmwareDiskRate diskRate;

    public void setNetworkRate(VmwareNetworkRate networkRate) {
        this.networkRate = networkRate;
    }

    public VmwareNetworkRate getNetworkRate() {
        return networkRate;
    }

    private VmwareNetworkRate networkRate;
    private VmwarePerformanceVirtualMachineCpu averagedVmCpu;
    /**
     * Decides whether a missing averagedVmCpu is reported; zero means no VM CPU average is
     * expected.
     */
    private int poweredOnVmCount = 0;

    private static final Logger logger = LogManager.getLogger(HostSystemPerformance.class);


    public HostSystemPerformance(HostSystem hostSystem) {
        this.hostSystem = hostSystem;
    }

    public VmwarePerformanceAggregate getAggregate() {
        return aggregate;
    }

    public void setAggregate(VmwarePerformanceAggregate aggregate) {
        this.aggregate = aggregate;
    }

    public HostSystemPowerStateTally getPowerStateCounts() {
        return powerStateCounts;
    }

    public void setPowerStateCounts(HostSystemPowerStateTally powerState) {
        this.powerStateCounts = powerState;
    }

    public VmwarePerformanceMemory getMemory() {
        return memory;
    }

    public void setMemory(VmwarePerformanceMemory memory) {
        this.memory = memory;
    }

    public HostSystem getHostSystem() {
        return hostSystem;
    }

    public VmwarePerformanceAdvancedMemory getAdvancedMemory() {
        return advancedMemory;
    }

    public void setAdvancedMemory(VmwarePerformanceAdvancedMemory advancedMemory) {
        this.advancedMemory = advancedMemory;
    }

    public Collection<VirtualMachinePerformance> getChildrenVmPerformance() {
        return childrenVmPerformance;
    }

    public void setChildrenVmPerformance(Collection<VirtualMachinePerformance> childrenVmPerformance) {
        this.childrenVmPerformance = childrenVmPerformance;
    }

    public VmwarePerformanceVirtualMachineCpu getAveragedVmCpu() {
        return averagedVmCpu;
    }

    public void setAveragedVmCpu(VmwarePerformanceVirtualMachineCpu averagedVmCpu) {
        this.averagedVmCpu = averagedVmCpu;
    }

    public DataSample getLegacyPerformance() {
        return legacyPerformance;
    }

    /**
     * The sample is stamped with the host's entity id so it is tied to this host; a null
     * dataSample throws NullPointerException here.
     */
    public void setLegacyPerformance(DataSample dataSample) {
        this.legacyPerformance = dataSample;
        legacyPerformance.setHostId(hostSystem.getEntityId());
    }

    /**
     * True only when all seven checked parts are null; any one present part, for example just
     * vmPowerTally, makes it false. networkRate, legacyPerformance, the VM list and
     * poweredOnVmCount play no part.
     */
    @Override
    public boolean hasNoMetrics() {
        return vmPowerTally == null
                && aggregate == null
                && powerStateCounts == null
                && memory == null
                && advancedMemory == null
                && diskRate == null
                && averagedVmCpu == null;
    }

    /**
     * The order of the add calls fixes the order of names in the resulting message, as the test
     * asserts. averagedVmCpu is listed only when poweredOnVmCount is positive. With a count of 0
     * and every field null, six names are reported; with a count of 1, seven.
     */
    @Override
    public MissingMetrics getMissingMetrics() {
        MissingMetrics failedMetrics = new MissingMetrics();
        if (vmPowerTally == null) {
            failedMetrics.add("virtual machine power states");
        }
        if (aggregate == null) {
            failedMetrics.add("basic cpu/memory");
        }
        if (powerStateCounts == null) {
            failedMetrics.add("power state");
        }
        if (memory == null) {
            failedMetrics.add("memory");
        }
        if (advancedMemory == null) {
            failedMetrics.add("detailed memory");
        }
        if (diskRate == null) {
            failedMetrics.add("disk rate");
        }
        if (poweredOnVmCount == 0) {
            logger.debug("There are no powered on VMs for " + hostSystem.getDisplayName());
        }

        if (poweredOnVmCount > 0 && averagedVmCpu == null) {
            failedMetrics.add("average vm cpu");
        }
        return failedMetrics;
    }

    public VirtualMachinePowerStateTally getVmPowerTally() {
        return vmPowerTally;
    }

    public void setVmPowerTally(VirtualMachinePowerStateTally vmPowerTally) {
        this.vmPowerTally = vmPowerTally;
    }

    public void setDiskRate(VmwareDiskRate diskIoTotal) {
        this.diskRate = diskIoTotal;
    }

    public VmwareDiskRate getDiskRate() {
        return diskRate;
    }

    public void setPoweredOnVmCount(int poweredOnVmCount) {
        this.poweredOnVmCount = poweredOnVmCount;
    }
}
