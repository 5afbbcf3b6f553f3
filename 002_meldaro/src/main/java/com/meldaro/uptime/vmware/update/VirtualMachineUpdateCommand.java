/*
 * Reacts to one batch of changed properties for a single virtual machine by doing follow-up work
 * chosen by which property paths the batch contains. The hostname refresh runs at once.
 * Power-state, host-topology, template and parent-move work is queued as separate commands on the
 * shared queue. Host and template changes also flag the machine for a license check. A config.uuid
 * change instead runs an attach of an agent or WMI entity and returns its result.
 */
package com.meldaro.uptime.vmware.update;

import com.google.common.base.Strings;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.VirtualMachine;
import com.meldaro.uptime.vmware.configuration.VmwarePropertyUpdateCollection;
import com.meldaro.uptime.vmware.powerstate.VirtualMachinePowerStateUpdateCommand;
import com.meldaro.uptime.vmware.update.hostname.HostnameUpdater;
import com.vmware.vim25.ManagedObjectReference;

public class VirtualMachineUpdateCommand extends VmwareObjectUpdateCommand<VirtualMachine> {

    @Override
    protected void addUpdateSpecificTasks(VmwarePropertyUpdateCollection updates) {
        // The queued commands join the queue in this order. The hostname update is not queued: it
        // runs immediately, before any of them.
        addHostnameUpdateCommand(updates);
        addPowerStateMonitorUpdateCommand(updates);
        addHostSystemTopologyUpdateCommand(updates);
        addVirtualMachineTemplateUpdateCommand(updates);
    }

    private void addHostnameUpdateCommand(VmwarePropertyUpdateCollection updates) {
        // Runs when any naming-related property changed. It also runs when a configuration exists
        // but its hostname is null or empty, so a blank hostname gets filled even in a batch with
        // no name change.
        if (hasANameUpdate(updates) || needToUpdateConfiguration()) {
            HostnameUpdater.update(vmwareObject);
        }
    }

    private boolean hasANameUpdate(VmwarePropertyUpdateCollection updates) {
        return updates.contains("name")
                || updates.contains("summary.guest.hostName")
                || updates.contains("summary.guest.ipAddress");
    }

    private boolean needToUpdateConfiguration() {
        // Without a configuration there is no hostname to fill, so no update is forced.
        if (vmwareObject.getConfiguration() == null) {
            return false;
        }
        return Strings.isNullOrEmpty(vmwareObject.getConfiguration().getHostname());
    }

    private void addPowerStateMonitorUpdateCommand(VmwarePropertyUpdateCollection updates) {
        if (updates.contains("runtime.powerState")) {
            VirtualMachinePowerStateUpdateCommand powerStateCommand = new VirtualMachinePowerStateUpdateCommand();
            powerStateCommand.setVirtualMachine(vmwareObject);
            powerStateCommand.setUpdates(updates);
            queue.add(powerStateCommand);
        }
    }

    private void addHostSystemTopologyUpdateCommand(VmwarePropertyUpdateCollection updates) {
        // A null result means the host did not change in this batch. Otherwise the new value is
        // the reference of the host the machine now runs on.
        UpdateInfo hostSystemMorUpdate = updates.get("summary.runtime.host");
        if (hostSystemMorUpdate == null) {
            return;
        }
        HostSystem hostSystem = getHostSystem(hostSystemMorUpdate);
        VirtualMachineTopologyUpdateCommand command = new VirtualMachineTopologyUpdateCommand(vmwareObject, hostSystem, queue);
        queue.add(command);
        // Running on a different host can change licensing, so the machine is marked for a later
        // license check.
        vmwareObject.setLicenseCheckRequired();
    }

    private HostSystem getHostSystem(UpdateInfo hostSystemMorUpdate) {
        // The new value is cast to a managed object reference, and the inventory object it
        // resolves to is cast to HostSystem.
        ManagedObjectReference hostSystemMor = (ManagedObjectReference) hostSystemMorUpdate.getNewValue();
        return (HostSystem) inventory.getVmWareObject(hostSystemMor);
    }

    private void addVirtualMachineTemplateUpdateCommand(VmwarePropertyUpdateCollection updates) {
        if (updates.contains("summary.config.template")) {
            queue.add(new VirtualMachineTemplateUpdateCommand(vmwareObject));
            vmwareObject.setLicenseCheckRequired();
        }
    }

    @Override
    protected void addParentChangedUpdateCommand(VmwarePropertyUpdateCollection updates) {
        // For a virtual machine, a resourcePool change counts as a move. The moved command reads
        // the update's previous value to find the old parent.
        UpdateInfo parentChangedUpdate = updates.get("resourcePool");
        if (parentChangedUpdate != null) {
            queue.add(new VmwareObjectMovedCommand(parentChangedUpdate, vmwareObject, virtualCenter, queue));
        }
    }

    @Override
    protected boolean promoteLegacyEntity(VmwarePropertyUpdateCollection updates, Session session) {
        // Only a batch containing config.uuid can promote the entity. The result is whatever the
        // attach command returns; otherwise it is false.
        if (updates.contains("config.uuid")) {
            AttachAgentOrWmiEntity attachEntityCommmand = new AttachAgentOrWmiEntity(vmwareObject);
            return attachEntityCommmand.execute(session);
        }
        return false;
    }
}
