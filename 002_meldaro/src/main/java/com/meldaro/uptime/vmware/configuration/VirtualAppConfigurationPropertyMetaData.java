/*
 * Registers, for each VirtualAppConfiguration field, the VMware property path and the converter
 * used for it. The CPU and memory entries repeat those of
 * ResourcePoolConfigurationPropertyMetaData.
 */
package com.meldaro.uptime.vmware.configuration;

public class VirtualAppConfigurationPropertyMetaData extends VmwarePropertyMetaData {
    public VirtualAppConfigurationPropertyMetaData(){
        addMobMetric("cpuLimit", "config.cpuAllocation.limit", new MhzProperty());
        addMobMetric("cpuReservation", "config.cpuAllocation.reservation", new MhzProperty());
        addMobMetric("cpuUnreserved", "summary.runtime.cpu.unreservedForPool", new MhzProperty());
        addMobMetric("cpuShares", "config.cpuAllocation.shares.shares", new LongProperty());
        addMobMetric("cpuSharesLevel", "config.cpuAllocation.shares.level", new StringProperty());

        addMobMetric("memoryLimit", "config.memoryAllocation.limit", new MegaBytesProperty());
        addMobMetric("memoryReservation", "config.memoryAllocation.reservation", new MegaBytesProperty());
        addMobMetric("memoryUnreserved", "summary.runtime.memory.unreservedForPool", new BytesProperty());
        addMobMetric("memoryShares", "config.memoryAllocation.shares.shares", new LongProperty());
        addMobMetric("memorySharesLevel", "config.memoryAllocation.shares.level", new StringProperty());
        // powerState reads the whole summary object instead of a leaf value, because
        // VirtualAppPowerProperty needs both its suspended flag and its vApp state.
        addMobMetric("powerState", "summary", new VirtualAppPowerProperty());
    }
}
