/*
 * Loads every row of the VMware virtual machine configuration table within the caller's session
 * and maps each VM's vmware object ID to its power state.
 */
package com.meldaro.uptime.base.display.report.vsphere;

import com.meldaro.uptime.base.entity.configuration.VmwareConfigVirtualMachineTable;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.configuration.VirtualMachineConfiguration;
import com.meldaro.uptime.vmware.configuration.VirtualMachinePowerState;

import java.util.HashMap;
import java.util.List;

public class VirtualMachinePowerStateMapLoader extends Loader<VirtualMachinePowerStateMapLoader.VirtualMachinePowerStateMap> {

    @Override
    public VirtualMachinePowerStateMap load(Session session) {
        VirtualMachinePowerStateMap map = new VirtualMachinePowerStateMap();
        // If two configurations share an ID, the later one in the list wins, because HashMap.put
        // replaces the earlier value.
        for (VirtualMachineConfiguration vmConfig : getVirtualMachineConfigurations(session)) {
            map.put(vmConfig.getVmwareObjectId(), vmConfig.getPowerState());
        }
        return map;
    }

    private List<VirtualMachineConfiguration> getVirtualMachineConfigurations(Session session) {
        InstanceListLoader<VirtualMachineConfiguration> loader = new InstanceListLoader<VirtualMachineConfiguration>(new VmwareConfigVirtualMachineTable());
        return loader.execute(session);
    }

    /**
     * A named subtype so the Loader's type parameter has a concrete class; it adds no behaviour to
     * HashMap.
     */
    public static class VirtualMachinePowerStateMap extends HashMap<Long, VirtualMachinePowerState> {
    }
}
