package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceAggregate;

/**
 * Ranks VMware objects by CPU usage as a whole-number percentage of total CPU, leaving the object
 * type and retrieval to the base class.
 */
public abstract class TopVmwareObjectByCpu<T extends VmwareObject> extends
        AbstractGetTopManagedTypesByVirtualCenter<T> {

    @Override
    protected Long getMetricValue(VmwarePerformanceAggregate aggregate) {
        long total = aggregate.getCpuTotal();
        // A zero total returns 0 rather than dividing by zero.
        if (total == 0)
            return 0l;

        Long cpuUsed = aggregate.getCpuUsage();
        // Integer division truncates: 37 used of 200 total gives 3700 / 200 = 18.
        return cpuUsed * 100 / total;
    }
}
