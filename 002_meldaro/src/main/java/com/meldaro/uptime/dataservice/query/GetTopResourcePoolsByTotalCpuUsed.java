/*
 * Ranks resource pools with the inherited per-virtual-center top query, scoring each pool by its
 * aggregate CPU usage in GHz, rounded to one decimal.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.vmware.ResourcePool;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceAggregate;

public class GetTopResourcePoolsByTotalCpuUsed extends AbstractGetTopManagedTypesByVirtualCenter<ResourcePool> {

    @Override
    protected Class<ResourcePool> getVmwareObjectClass() {
        return ResourcePool.class;
    }

    @Override
    protected Double getMetricValue(VmwarePerformanceAggregate aggregate) {
        Long cpuMhz = aggregate.getCpuUsage();
        double doubleValue = ghz(cpuMhz);
        return toOneDecimalPlace(doubleValue);
    }

    private double ghz(Long cpuMhz) {
        // MHz are divided by 1000, e.g. 2500 MHz gives 2.5 before rounding.
        return cpuMhz.doubleValue() / (double)1000; // GHz
    }

    @Override
    public String getName() {
        return "GET_TOP_RESOURCE_POOLS_BY_CPU";
    }

}
