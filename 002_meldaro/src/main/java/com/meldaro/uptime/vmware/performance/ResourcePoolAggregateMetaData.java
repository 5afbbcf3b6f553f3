/*
 * Declares six resource-pool aggregate metrics, each mapping a metric name to a managed-object
 * property path and a converter. CPU reservation and usage are read as longs, and memory
 * reservation and usage go through the megabytes converter. Both totals come from the allocation
 * limits and use the limit variants of those converters.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.vmware.configuration.LimitLongProperty;
import com.meldaro.uptime.vmware.configuration.LimitMegabyteProperty;
import com.meldaro.uptime.vmware.configuration.LongProperty;
import com.meldaro.uptime.vmware.configuration.MegaBytesProperty;
import com.meldaro.uptime.vmware.configuration.VmwarePropertyMetaData;

public class ResourcePoolAggregateMetaData extends VmwarePropertyMetaData {
    
    public ResourcePoolAggregateMetaData() {
        super();
        this.addMobMetric("cpuReservation", "config.cpuAllocation.reservation", new LongProperty());
        this.addMobMetric("cpuUsage", "summary.quickStats.overallCpuUsage", new LongProperty());
        this.addMobMetric("cpuTotal", "config.cpuAllocation.limit", new LimitLongProperty());
        this.addMobMetric("memoryReservation", "config.memoryAllocation.reservation", new MegaBytesProperty());
        this.addMobMetric("memoryUsage", "summary.quickStats.privateMemory", new MegaBytesProperty());
        this.addMobMetric("memoryTotal", "config.memoryAllocation.limit", new LimitMegabyteProperty());
    }
    
}
