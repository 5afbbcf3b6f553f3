/*
 * Sums the performance of several child compute resources into one record for a parent object.
 * Each add merges a child's aggregate, host and VM power tallies, memory and VM CPU into inherited
 * fields. getAggregate returns the summed aggregate instead of one built from host IO.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.vmware.VmwareObject;

@SuppressWarnings("all")
public class AccumulatedComputeResourceParent<T extends VmwareObject> extends ComputeResourcePerformance {

    private final VmwarePerformanceAggregate summedUpAggregate = new VmwarePerformanceAggregate();

    public AccumulatedComputeResourceParent(T parent) {
        super(parent);
    }

    public void add(ComputeResourcePerformance computeResourcePerformance) {
        summedUpAggregate.addChildAggregate(computeResourcePerformance.getAggregate());
        hostPowerStateTally.addTally(computeResourcePerformance.getHostPowerStateTally());
        memory.add(computeResourcePerformance.getMemory());
        vmPowerStateTally.addTally(computeResourcePerformance.getVmPowerStateTally());
        // Skipped when the child has no VM CPU, so vmCpu stays null until some child supplies one.
        addNullableVmCpu(computeResourcePerformance.getVmCpu());
    }

    @Override
    public VmwarePerformanceAggregate getAggregate() {
        return summedUpAggregate;
    }

}
