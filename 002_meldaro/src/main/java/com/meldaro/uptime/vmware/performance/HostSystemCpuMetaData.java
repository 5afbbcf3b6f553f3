package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.erdc.esx.metrics.CpuPercentUsage;
import com.meldaro.uptime.vmware.configuration.LongProperty;
import com.meldaro.uptime.vmware.configuration.VmwarePropertyMetaData;

/**
 * Maps the per-CPU usage of a host to HostSystemCpuPerformance's "cpuPercentUsage" property.
 */
public class HostSystemCpuMetaData extends VmwarePropertyMetaData {

    public HostSystemCpuMetaData() {
        // The name must match setCpuPercentUsage, because the value is copied by property name.
        addDeepMetric("cpuPercentUsage", new CpuPercentUsage(), new LongProperty());
    }
}
