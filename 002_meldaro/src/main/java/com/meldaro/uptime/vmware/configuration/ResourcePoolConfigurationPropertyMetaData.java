/*
 * Registers, for each ResourcePoolConfiguration field name, the VMware property path read for it
 * and the converter applied to its raw value. The first argument of each addMobMetric call matches
 * a field in that class.
 */
package com.meldaro.uptime.vmware.configuration;

public class ResourcePoolConfigurationPropertyMetaData extends VmwarePropertyMetaData {
    public ResourcePoolConfigurationPropertyMetaData(){
        addMobMetric("cpuLimit", "config.cpuAllocation.limit", new MhzProperty());
        addMobMetric("cpuReservation", "config.cpuAllocation.reservation", new MhzProperty());
        // The unreserved values come from summary.runtime rather than config.
        addMobMetric("cpuUnreserved", "summary.runtime.cpu.unreservedForPool", new MhzProperty());
        addMobMetric("cpuShares", "config.cpuAllocation.shares.shares", new LongProperty());
        addMobMetric("cpuSharesLevel", "config.cpuAllocation.shares.level", new StringProperty());

        // Memory limit and reservation go through MegaBytesProperty and are scaled by 1024, while
        // memoryUnreserved uses BytesProperty.
        addMobMetric("memoryLimit", "config.memoryAllocation.limit", new MegaBytesProperty());
        addMobMetric("memoryReservation", "config.memoryAllocation.reservation", new MegaBytesProperty());
        addMobMetric("memoryUnreserved", "summary.runtime.memory.unreservedForPool", new BytesProperty());
        addMobMetric("memoryShares", "config.memoryAllocation.shares.shares", new LongProperty());
        addMobMetric("memorySharesLevel", "config.memoryAllocation.shares.level", new StringProperty());
    }
}
