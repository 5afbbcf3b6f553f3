/*
 * Ranks resource pools with the inherited per-virtual-center top query, scoring each pool by its
 * aggregate memory usage in gigabytes, rounded to one decimal.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.util.Kilobyte;
import com.meldaro.uptime.vmware.ResourcePool;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceAggregate;

public class GetTopResourcePoolsByTotalMemoryUsed extends AbstractGetTopManagedTypesByVirtualCenter<ResourcePool> {

    @Override
    protected Class<ResourcePool> getVmwareObjectClass() {
        return ResourcePool.class;
    }

    @Override
    protected Double getMetricValue(VmwarePerformanceAggregate aggregate) {
        // The usage is read in kilobytes and converted by Kilobyte.toGigabyte before the rounding.
        Long memoryUsedKb = aggregate.getMemoryUsage();
        Double gigabyte = gigabyte(memoryUsedKb);
        return toOneDecimalPlace(gigabyte);
    }

    private Double gigabyte(Long kilobyte) {
        return Kilobyte.toGigabyte(kilobyte);
    }

    @Override
    public String getName() {
        return "GET_TOP_RESOURCE_POOLS_BY_MEMORY";
    }

}
