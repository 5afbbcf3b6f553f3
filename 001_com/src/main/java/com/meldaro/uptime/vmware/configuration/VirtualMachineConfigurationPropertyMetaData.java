/*
 * Maps the VMware property paths for a virtual machine's configuration onto
 * VirtualMachineConfiguration's bean names, with a typed property per path that converts the raw
 * value.
 */
package com.meldaro.uptime.vmware.configuration;

public class VirtualMachineConfigurationPropertyMetaData
        extends VmwarePropertyMetaData {

    public VirtualMachineConfigurationPropertyMetaData() {
        add("architecture", new StringProperty("config.guestFullName"));
        add("uuid", new StringProperty("config.uuid"));
        // powerState uses a dedicated property that turns the vim25 enum into this package's
        // VirtualMachinePowerState.
        add("powerState", new VirtualMachinePowerProperty("runtime.powerState"));
        add("cpuCount", new LongProperty("summary.config.numCpu"));
        // Memory paths go through MegaBytesProperty rather than LongProperty, so their values are
        // read through that class's getValue.
        add("memorySize", new MegaBytesProperty("summary.config.memorySizeMB"));
        add("cpuLimit", new LongProperty("config.cpuAllocation.limit"));
        add("cpuReservation", new LongProperty("config.cpuAllocation.reservation"));
        add("memoryLimit", new MegaBytesProperty("config.memoryAllocation.limit"));
        add("memoryReservation", new MegaBytesProperty("config.memoryAllocation.reservation"));
    }

}
