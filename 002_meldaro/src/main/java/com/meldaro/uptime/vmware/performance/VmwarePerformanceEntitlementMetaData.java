/*
 * Registers the cpu and memory entitlement metrics, read from the summary.quickStats static
 * entitlement properties and converted by LongProperty and MegaBytesProperty respectively.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.vmware.configuration.LongProperty;
import com.meldaro.uptime.vmware.configuration.MegaBytesProperty;
import com.meldaro.uptime.vmware.configuration.VmwarePropertyMetaData;

public class VmwarePerformanceEntitlementMetaData extends VmwarePropertyMetaData {

    public VmwarePerformanceEntitlementMetaData() {
        addMobMetric("cpu", "summary.quickStats.staticCpuEntitlement", new LongProperty());
        addMobMetric("memory", "summary.quickStats.staticMemoryEntitlement", new MegaBytesProperty());
    }
}
