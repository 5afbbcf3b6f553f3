/*
 * Holds the performance rules chosen for a host-system check, grouped into eight collections by
 * the kind of data each rule evaluates. The groups are aggregate, memory and advanced memory
 * figures, host and virtual machine power-state tallies, and per-device disk I/O, advanced disk
 * I/O and NIC collections. A parser fills the groups through the setters, callers read them back
 * through the getters, and isEmpty tells whether any rule was selected at all.
 */
package com.meldaro.uptime.erdc.perfcheck;

import com.meldaro.uptime.erdc.perfcheck.rules.PerformanceRule;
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

public class MonitorHostSystemCheckRules {

    /**
     * Every group starts as an immutable empty list, so isEmpty and the getters work even for
     * groups no setter ever touched; adding to one of these defaults in place, instead of
     * replacing it through a setter, would throw UnsupportedOperationException.
     */
    private Collection<PerformanceRule<VmwarePerformanceAggregate>> aggregateRules = Collections.emptyList();
    private Collection<PerformanceRule<VmwarePerformanceMemory>> memoryRules = Collections.emptyList();
    private Collection<PerformanceRule<VmwarePerformanceAdvancedMemory>> advancedMemoryRules = Collections.emptyList();
    /**
     * The parser in this package never calls the setters for the two power-state groups, so when
     * rules come from it these stay at their empty defaults.
     */
    private Collection<PerformanceRule<HostSystemPowerStateTally>> hostPowerStateRules = Collections.emptyList();
    private Collection<PerformanceRule<VirtualMachinePowerStateTally>> vmPowerStateRules = Collections.emptyList();
    private Collection<PerformanceRule<Collection<HostSystemDiskIo>>> diskIoRules = Collections.emptyList();
    private Collection<PerformanceRule<Collection<HostSystemAdvancedDiskIo>>> advancedDiskIoRules = Collections.emptyList();
    private Collection<PerformanceRule<Collection<HostSystemNicPerformance>>> nicsRules = Collections.emptyList();

    public Collection<PerformanceRule<VmwarePerformanceAggregate>> getAggregateRules() {
        return aggregateRules;
    }

    /**
     * Each setter stores the given collection reference itself; a null stored here makes the
     * matching getter return null and isEmpty throw NullPointerException.
     */
    public void setAggregateRules(Collection<PerformanceRule<VmwarePerformanceAggregate>> aggregateRules) {
        this.aggregateRules = aggregateRules;
    }

    public Collection<PerformanceRule<VmwarePerformanceMemory>> getMemoryRules() {
        return memoryRules;
    }

    public void setMemoryRules(Collection<PerformanceRule<VmwarePerformanceMemory>> memoryRules) {
        this.memoryRules = memoryRules;
    }

    public Collection<PerformanceRule<VmwarePerformanceAdvancedMemory>> getAdvancedMemoryRules() {
        return advancedMemoryRules;
    }

    public void setAdvancedMemoryRules(Collection<PerformanceRule<VmwarePerformanceAdvancedMemory>> advancedMemoryRules) {
        this.advancedMemoryRules = advancedMemoryRules;
    }

    public Collection<PerformanceRule<Collection<HostSystemDiskIo>>> getDiskIoRules() {
        return diskIoRules;
    }

    public void setDiskIoRules(Collection<PerformanceRule<Collection<HostSystemDiskIo>>> diskIoRules) {
        this.diskIoRules = diskIoRules;
    }

    public Collection<PerformanceRule<Collection<HostSystemNicPerformance>>> getNicsRules() {
        return nicsRules;
    }

    public void setNicsRules(Collection<PerformanceRule<Collection<HostSystemNicPerformance>>> nicsRules) {
        this.nicsRules = nicsRules;
    }

    public Collection<PerformanceRule<Collection<HostSystemAdvancedDiskIo>>> getAdvancedDiskIoRules() {
        return advancedDiskIoRules;
    }

    /**
     * The parameter is named disksRules, but the value is stored in advancedDiskIoRules and read
     * back by getAdvancedDiskIoRules.
     */
    public void setAdvancedDiskIoRules(Collection<PerformanceRule<Collection<HostSystemAdvancedDiskIo>>> disksRules) {
        this.advancedDiskIoRules = disksRules;
    }

    public Collection<PerformanceRule<HostSystemPowerStateTally>> getHostPowerStateRules() {
        return hostPowerStateRules;
    }

    public void setHostPowerStateRules(Collection<PerformanceRule<HostSystemPowerStateTally>> hostPowerStateRules) {
        this.hostPowerStateRules = hostPowerStateRules;
    }

    public Collection<PerformanceRule<VirtualMachinePowerStateTally>> getVmPowerStateRules() {
        return vmPowerStateRules;
    }

    public void setVmPowerStateRules(Collection<PerformanceRule<VirtualMachinePowerStateTally>> vmPowerStateRules) {
        this.vmPowerStateRules = vmPowerStateRules;
    }

    /**
     * True only when all eight groups are empty, meaning no rule was selected; a single rule in
     * any group makes it false.
     */
    public boolean isEmpty() {
        return aggregateRules.isEmpty() &&
               memoryRules.isEmpty() &&
               advancedMemoryRules.isEmpty() &&
               hostPowerStateRules.isEmpty() &&
               vmPowerStateRules.isEmpty() &&
               diskIoRules.isEmpty() &&
               nicsRules.isEmpty() &&
               advancedDiskIoRules.isEmpty();
    }


}
