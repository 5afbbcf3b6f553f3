/*
 * Names the two host quick-stats properties requested from VMware and the property names they map
 * to: CPU usage as a long, and memory usage through MegaBytesProperty.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.vmware.configuration.LongProperty;
import com.meldaro.uptime.vmware.configuration.MegaBytesProperty;
import com.meldaro.uptime.vmware.configuration.VmwarePropertyMetaData;

public class HostSystemPeformanceProperyMetaData extends VmwarePropertyMetaData {

    public HostSystemPeformanceProperyMetaData() {
        add("cpuUsed", new LongProperty("summary.quickStats.overallCpuUsage"));
        add("memoryUsed", new MegaBytesProperty("summary.quickStats.overallMemoryUsage"));
    }
}
