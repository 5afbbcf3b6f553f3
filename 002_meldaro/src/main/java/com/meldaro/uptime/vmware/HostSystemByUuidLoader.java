/*
 * Loads a HostSystem by UUID, drawing its configuration from the vmware_config_host_system table.
 */
package com.meldaro.uptime.vmware;

public class HostSystemByUuidLoader extends VmwareObjectByUuidLoader<HostSystem> {

    @Override
    protected String getVmwareConfigTable() {
        return "vmware_config_host_system";
    }
    
}
