/*
 * Query for a single virtual machine: both hooks are empty, so the row carries the basic info and
 * has_sample, plus the CPU and memory fields when a sample exists, but no vm_* columns.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.vmware.performance.VirtualMachinePerformance;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceAggregate;

public class GetCurrentVirtualMachineMetrics extends GetCurrentVmwareObjectMetrics<VirtualMachinePerformance> {

    @Override
    protected void populateSpecifics(Long sampleId, BasicDataServiceResultSet result) {
        // nothing here
    }

    @Override
    protected void populateVirtualMachines(BasicDataServiceResultSet result, VmwarePerformanceAggregate aggregate) {
        // no virtual machines here
    }

    @Override
    public String getName() {
        return "GET_CURRENT_VIRTUAL_MACHINE_METRICS";
    }
}
