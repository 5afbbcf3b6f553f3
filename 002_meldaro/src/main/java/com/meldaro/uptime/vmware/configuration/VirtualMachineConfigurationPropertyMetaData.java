/*
 * Registers, for each VirtualMachineConfiguration field name, the VMware property path read for it
 * and the converter that shapes its raw value. Three of the paths are also exposed as public
 * constants.
 */
package com.meldaro.uptime.vmware.configuration;

public class VirtualMachineConfigurationPropertyMetaData extends VmwarePropertyMetaData{

    public static final String PowerStatePropertyName = "runtime.powerState";

    public static final String HostSystemMorPropertyName = "summary.runtime.host";
    public static final String UuidPropertyName = "config.uuid";

    public VirtualMachineConfigurationPropertyMetaData() {
        addMobMetric("architecture", "config.guestFullName", new StringProperty());
        addMobMetric("cpuCount", "summary.config.numCpu", new LongProperty());
        addMobMetric("cpuLimit", "config.cpuAllocation.limit", new MhzProperty());
        addMobMetric("cpuReservation", "config.cpuAllocation.reservation", new MhzProperty());
        addMobMetric("cpuShares", "config.cpuAllocation.shares.shares", new LongProperty());
        addMobMetric("cpuSharesLevel", "config.cpuAllocation.shares.level", new StringProperty());
        // The host reference is only cast, not converted, by ManagedObjectReferenceProperty.
        addMobMetric("hostSystemMor", HostSystemMorPropertyName, new ManagedObjectReferenceProperty());
        // memorySizeMB is scaled by MegaBytesProperty, so 1024 becomes 1048576, while -1 is left
        // alone.
        addMobMetric("memorySize", "summary.config.memorySizeMB", new MegaBytesProperty());
        addMobMetric("memoryLimit", "config.memoryAllocation.limit", new MegaBytesProperty());
        addMobMetric("memoryReservation", "config.memoryAllocation.reservation", new MegaBytesProperty());
        addMobMetric("memoryShares", "config.memoryAllocation.shares.shares", new LongProperty());
        addMobMetric("memorySharesLevel", "config.memoryAllocation.shares.level", new StringProperty());
        // Converted by VirtualMachinePowerProperty into the VirtualMachinePowerState that the
        // configuration stores.
        addMobMetric("powerState", PowerStatePropertyName, new VirtualMachinePowerProperty());
        // UuidProperty adds nothing to StringProperty, so the UUID is URL-decoded like any other
        // string.
        addMobMetric("uuid", UuidPropertyName, new UuidProperty());
    }
}
