/*
 * Tells whether a system identified by a VMware UUID was already added through vSync, and picks a
 * host lookup or a virtual-machine lookup by the system subtype. Both setters must be called
 * before load; a null UUID or any other subtype gives false.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.HostSystemByUuidLoader;
import com.meldaro.uptime.vmware.VirtualMachine;
import com.meldaro.uptime.vmware.VirtualMachineByUuidLoader;
import com.meldaro.uptime.vmware.VmwareObjectStatus;

public class IsAlreadyAddedByVsyncLoader extends Loader<Boolean> {

    private String vmwareUuid;
    private EntitySubTypes.SubType systemSubtype;

    @Override
    public Boolean load(Session session) {
        if (vmwareUuid == null) {
            // With no UUID there is nothing to look up, so this returns false before any query
            // runs.
            return false;
        }

        // ESX subtypes are looked up as host systems; Agent and WMI agentless subtypes are looked
        // up as virtual machines.
        if (EntitySubTypes.SubType.VmwareEsx.equals(systemSubtype)) {
            return isHostAddedViaVsync(session);
        } else if (canBeAddedAsVirtualMachine(systemSubtype)) {
            return isVirtualMachineAddedViaVsync(session);
        }

        return false;
    }

    private boolean canBeAddedAsVirtualMachine(EntitySubTypes.SubType systemSubtype) {
        boolean isAgent = EntitySubTypes.SubType.Agent.equals(systemSubtype);
        boolean wmi = EntitySubTypes.SubType.WmiAgentless.equals(systemSubtype);

        return isAgent || wmi;
    }

    private boolean isVirtualMachineAddedViaVsync(Session session) {
        VirtualMachineByUuidLoader loader = new VirtualMachineByUuidLoader();
        loader.setUuid(vmwareUuid);
        VirtualMachine vm = loader.load(session);
        if (vm == null) {
            return false;
        }
        // A virtual machine that was found counts as added only when its status is Licensed or
        // Ignored; other statuses give false.
        return vm.is(VmwareObjectStatus.Licensed) || vm.is(VmwareObjectStatus.Ignored);
    }

    private boolean isHostAddedViaVsync(Session session) {
        HostSystemByUuidLoader loader = new HostSystemByUuidLoader();
        loader.setUuid(vmwareUuid);
        HostSystem hostSystem = loader.load(session);
        // Unlike the virtual-machine case, any host found counts as added, whatever its status.
        return hostSystem != null;
    }

    public void setVmwareUuid(String vmwareUuid) {
        this.vmwareUuid = vmwareUuid;
    }

    public void setSystemSubtype(EntitySubTypes.SubType systemSubtype) {
        this.systemSubtype = systemSubtype;
    }

}
