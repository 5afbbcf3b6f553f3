/*
 * Ranks VMware objects by memory use by giving the base class a whole-number percentage of used
 * memory over total memory for each performance aggregate.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceAggregate;

public abstract class TopVmwareObjectByMemory<T extends VmwareObject> extends AbstractGetTopManagedTypesByVirtualCenter<T> {

    @Override
    protected Long getMetricValue(VmwarePerformanceAggregate aggregate) {
        long total = aggregate.getMemoryTotal();
        if (total == 0) {
            return 0L;
        }

        Long memoryUsed = aggregate.getMemoryUsage();
        // Integer division truncates. For example, 750 used of 1000 total gives 75000 / 1000 = 75.
        return (memoryUsed * 100) / total;
    }
}
