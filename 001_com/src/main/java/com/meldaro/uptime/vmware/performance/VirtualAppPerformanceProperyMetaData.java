/*
 * Registers the two entries a virtual app's performance reads: CPU usage as a plain long and
 * memory usage through the kilobyte property type, both from the runtime overall-usage paths.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.vmware.configuration.KiloBytesProperty;
import com.meldaro.uptime.vmware.configuration.LongProperty;
import com.meldaro.uptime.vmware.configuration.VmwarePropertyMetaData;

public class VirtualAppPerformanceProperyMetaData extends VmwarePropertyMetaData {

    public VirtualAppPerformanceProperyMetaData() {

        //Cpu properties
        add("cpuUsed", new LongProperty("runtime.cpu.overallUsage")); //MHz

        //Memory properties
        add("memoryUsed", new KiloBytesProperty("runtime.memory.overallUsage")); //KB
    }
}
