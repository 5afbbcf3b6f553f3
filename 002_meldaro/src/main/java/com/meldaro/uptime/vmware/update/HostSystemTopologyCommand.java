/*
 * Links a host system to its virtual machines for topology. It loads the ids of VMs that reference
 * the host and keeps only those present in the in-memory inventory. It then queues one
 * VirtualMachineTopologyUpdateCommand per VM on the shared queue, so those updates run later, not
 * inside this execute.
 */
package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.VirtualCenterInventory;
import com.meldaro.uptime.vmware.VirtualMachine;
import com.meldaro.uptime.vmware.VirtualMachineIdsByHostReferenceLoader;
import com.meldaro.uptime.vmware.VmwareObject;

import java.util.ArrayList;
import java.util.Collection;

public class HostSystemTopologyCommand extends UpdateCommand {

	private final HostSystem hostSystem;
	private final UpdateCommandQueue queue;
	private final VirtualCenterInventory inventory;

	public HostSystemTopologyCommand(HostSystem hostSystem, UpdateCommandQueue queue,
			VirtualCenterInventory inventory) {
		this.hostSystem = hostSystem;
		this.queue = queue;
		this.inventory = inventory;
	}

	@Override
	public void execute(Session session) {
		Collection<VirtualMachine> virtualMachineChildren = getVirtualMachineChildren(hostSystem, session);
		for (VirtualMachine vm : virtualMachineChildren) {
			VirtualMachineTopologyUpdateCommand command = new VirtualMachineTopologyUpdateCommand(vm, hostSystem, queue);
			queue.add(command);
		}
	}

	private Collection<VirtualMachine> getVirtualMachineChildren(HostSystem hostSystem, Session session) {
		Collection<VirtualMachine> result = new ArrayList<>();
		for (Long vmId : getChildVirtualMachineIds(hostSystem, session)) {
			VmwareObject virtualMachine = inventory.getVmwareObjectById(vmId);
			// Ids returned by the loader that have no object in the inventory are skipped, so such
			// VMs get no topology command.
			if (virtualMachine != null) {
				result.add((VirtualMachine)virtualMachine);
			}
		}
		return result;
	}

	private Collection<Long> getChildVirtualMachineIds(HostSystem hostSystem, Session session) {
		VirtualMachineIdsByHostReferenceLoader loader = new VirtualMachineIdsByHostReferenceLoader();
		loader.setHostSystem(hostSystem);
		return (Collection) loader.execute(session);
	}
}
