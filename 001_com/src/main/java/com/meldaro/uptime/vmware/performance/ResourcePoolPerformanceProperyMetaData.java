/*
 * Maps resource-pool performance fields to property paths. Each path is wrapped in a typed
 * property class that fixes its unit. Both constructors add the CPU and memory usage entries. The
 * four quick-stats memory entries are added by the no-argument constructor, and by the flag
 * constructor only when its flag is true.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.vmware.configuration.KiloBytesProperty;
import com.meldaro.uptime.vmware.configuration.LongProperty;
import com.meldaro.uptime.vmware.configuration.MegaBytesProperty;
import com.meldaro.uptime.vmware.configuration.VmwarePropertyMetaData;

public class ResourcePoolPerformanceProperyMetaData extends VmwarePropertyMetaData {

    public ResourcePoolPerformanceProperyMetaData() {
        addDefaultProperties();
        addV4orHigherProperties();
    }

    /**
     * Passing false registers only cpuUsed and memoryUsed, so the ballooned, private, shared and
     * swapped memory fields stay unfilled.
     */
    public ResourcePoolPerformanceProperyMetaData(boolean isVersion4orHigher) {
        addDefaultProperties();
        if (isVersion4orHigher) {
            addV4orHigherProperties();
        }
    }

    private void addV4orHigherProperties() {
        add("balloonedMemory", new MegaBytesProperty("summary.quickStats.balloonedMemory")); //MB
        add("privateMemory", new MegaBytesProperty("summary.quickStats.privateMemory")); // MB
        add("sharedMemory", new MegaBytesProperty("summary.quickStats.sharedMemory")); // MB
        add("swappedMemory", new MegaBytesProperty("summary.quickStats.swappedMemory")); // MB
    }

    private void addDefaultProperties() {
        add("cpuUsed", new LongProperty("runtime.cpu.overallUsage")); //MHz
        add("memoryUsed", new KiloBytesProperty("runtime.memory.overallUsage")); //KB
    }
}
