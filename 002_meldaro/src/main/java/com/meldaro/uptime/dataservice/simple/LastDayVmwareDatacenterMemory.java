/*
 * Configures the inherited last-day VMware datacenter hourly query to aggregate the memory metric
 * as a percentage, and registers it under its own data service name.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.dataservice.json.VmwareAggregateAccumulator;

public class LastDayVmwareDatacenterMemory extends LastDayVmwareDatacenterHourlyQuery {

    @Override
    protected VmwareAggregateAccumulator.Metric getMetric() {
        // Memory selects which metric the parent query accumulates for each hour.
        return VmwareAggregateAccumulator.Metric.Memory;
    }

    @Override
    protected VmwareAggregateAccumulator.AggregationType getAggregationType() {
        return VmwareAggregateAccumulator.AggregationType.Percent;
    }

    @Override
    public String getName() {
        return "VMWARE_DATACENTER_LAST_DAY_MEMORY";
    }
}
