/*
 * Looks up virtual machines by UUID against the vmware_config_vm table.
 */
package com.meldaro.uptime.vmware;

public class VirtualMachineByUuidLoader extends VmwareObjectByUuidLoader<VirtualMachine> {
    @Override
    protected String getVmwareConfigTable() {
        return "vmware_config_vm";
    }
}
