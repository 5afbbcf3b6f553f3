package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceAggregate;

/**
 * Reports only the shared basic, CPU and memory fields. Both overrides are empty, so no specifics
 * and no vm_* keys are set.
 */
public class GetCurrentHostSystemMetrics extends GetCurrentVmwareObjectMetrics {
    @Override
    protected void populateSpecifics(Long sampleId, BasicDataServiceResultSet result) {
        //No Specific Values for Host System (only inherited)
    }

    /**
     * The empty override is what keeps vm_total, vm_on and vm_used_percent out of a host system
     * result.
     */
    @Override
    protected void populateVirtualMachines(BasicDataServiceResultSet result, VmwarePerformanceAggregate aggregate) {
        // No Virtual Machines Values for Host System
    }

    @Override
    public String getName() {
        return "GET_CURRENT_HOST_SYSTEM_METRICS";
    }
}
