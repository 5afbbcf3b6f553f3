package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.VirtualMachine;

/**
 * This is the update command for maintaining topology between virtual machines and host systems.  This command
 * only cares about virtual machines that have entities at this time.
 */
public class VirtualMachineTopologyUpdateCommand extends UpdateCommand {
    private final VirtualMachine virtualMachine;
    private final UpdateCommandQueue queue;
    private final HostSystem hostSystem;

    public VirtualMachineTopologyUpdateCommand(VirtualMachine virtualMachine, HostSystem hostSystem, UpdateCommandQueue queue) {
        this.queue = queue;
        this.hostSystem = hostSystem;
        this.virtualMachine = virtualMachine;
    }

    @Override
    public void execute(Session session) {
        // Don't try to do any processing on unmonitored virtual machines.
        final Long vmEntityId = virtualMachine.getEntityId();
        // Unmonitored machines keep whatever dependency the topology manager already holds;
        // neither the removal nor the new link happens.
        if (vmEntityId == null) {
            return;
        }

        // The old host link is dropped before the new one is added, so a machine that moved hosts
        // or lost its host ends with at most its current link.
        removePreviousTopologicalEntry(vmEntityId);
        addNewTopologicalEntry();
    }

    private void removePreviousTopologicalEntry(Long vmEntityId) {
        // Uses the topology manager command, so addVmwareTopologyManagerCommand must have run on
        // this queue before this command executes.
        queue.removeVirtualMachineDependencyToHostSystem(vmEntityId);
    }

    private void addNewTopologicalEntry() {
        if (canLinkToHostSystem(hostSystem)) {
            saveNewRelationship(hostSystem, virtualMachine);
        }
    }

    /**
     * A missing host or one with no monitoring entity gives no new link, leaving the machine with
     * no host dependency after the removal above.
     */
    private boolean canLinkToHostSystem(HostSystem hostSystem) {
        return hostSystem != null && hostSystem.getEntityId() != null;
    }

    private void saveNewRelationship(HostSystem hostSystem, VirtualMachine virtualMachine) {
        queue.addTopologicalDependency(hostSystem.getEntityId(), virtualMachine.getEntityId());
    }
}
