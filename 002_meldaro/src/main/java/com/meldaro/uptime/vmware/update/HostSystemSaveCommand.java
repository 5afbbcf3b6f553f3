package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.tasks.HostSystemPerfErdcDiscoveryTask;

public class HostSystemSaveCommand extends EntitySaveCommand<HostSystem> {

	@Override
	protected void performNewlySavedEntityActions(HostSystem vmwareObject, Session session) {
		super.performNewlySavedEntityActions(vmwareObject, session);
		addNotifications();
		addPerfErdcTask();
		// Topology is queued as a command so it runs after the host is saved and can look up its
		// virtual machines.
		addTopologicalRelationshipsToVirtualMachines();
	}

	private void addTopologicalRelationshipsToVirtualMachines() {
		queue.add(new HostSystemTopologyCommand(vmwareObject, queue, inventory));
	}

	private void addPerfErdcTask() {
		HostSystemPerfErdcDiscoveryTask task = new HostSystemPerfErdcDiscoveryTask(vmwareObject, virtualCenterSettings);
		queue.addBackgroundTask(task);
	}

	private void addNotifications() {
		HostSystemAddedNotification notification = new HostSystemAddedNotification(vmwareObject, virtualCenterSettings);

		// Only run alerts on a host system if it has been added since the first inventory process.
		// All HSs that are present on the first update will be silently updated
		if (!inventory.isNew()) {
			notification.setRunAlerts(true);
		}

		queue.addBackgroundTask(notification);
	}
}
