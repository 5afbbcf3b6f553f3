/*
 * Registers an indexes metric whose raw config value VirtualMachineVirtualNicProperty converts
 * into NIC device keys.
 */
package com.meldaro.uptime.vmware.configuration.virtualmachine;

import com.meldaro.uptime.vmware.configuration.VmwarePropertyMetaData;

public class VirtualMachineVirtualNicMetaData extends VmwarePropertyMetaData {
    public VirtualMachineVirtualNicMetaData() {
        addMobMetric("indexes", "config", new VirtualMachineVirtualNicProperty());
    }
}
