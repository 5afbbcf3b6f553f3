/*
 * Copies retrieved property values onto a vSphere object and its configuration, then queues
 * follow-up commands on the shared queue. The order is fixed: a log command for the changed
 * properties, a move command if "parent" changed, any subclass-specific work, the object save
 * command and finally the entity save command. Subclasses can hook into addUpdateSpecificTasks,
 * promoteLegacyEntity and addParentChangedUpdateCommand. The base promoteLegacyEntity returns
 * false, so the entity save command is selected as a non-promotion.
 */
package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.UpdateLogEntry;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.configuration.VmwareConfiguration;
import com.meldaro.uptime.vmware.configuration.VmwarePropertySetter;
import com.meldaro.uptime.vmware.configuration.VmwarePropertyUpdateCollection;
import com.meldaro.uptime.vmware.update.hostname.HostnameUpdater;
import com.meldaro.uptime.vmware.update.log.LogPropertyUpdateCommand;

import java.util.Collection;

public class VmwareObjectUpdateCommand<T extends VmwareObject> extends InventoryUpdateCommand<T> {

	@Override
	public void execute(Session session) {
		// One collection holds the changes of both the object and its configuration, and every
		// later step reads from it.
		VmwarePropertyUpdateCollection updates = updateProperties(vmwareObject);
		queue.add(getUpdatesLogCommand(updates));

		addParentChangedUpdateCommand(updates);
		addUpdateSpecificTasks(updates);

		addVmwareObjectSaveCommand();
		// The promotion check runs after the object save is queued, and its result selects which
		// entity save command is used.
		boolean isPromotion = promoteLegacyEntity(updates, session);
		addEntitySaveCommand(isPromotion);
	}

	protected void addUpdateSpecificTasks(VmwarePropertyUpdateCollection updates) {
		// A name change updates the hostname right away instead of through the queue.
		if (updates.contains("name")) {
			HostnameUpdater.update(vmwareObject);
		}
	}

	private UpdateCommand getUpdatesLogCommand(VmwarePropertyUpdateCollection updates) {
		Collection<UpdateLogEntry> logEntryUpdates = updates.getLogEntryUpdates();
		return new LogPropertyUpdateCommand(vmwareObject, logEntryUpdates);
	}

	private VmwarePropertyUpdateCollection updateProperties(VmwareObject vmwareObject) {
		// The object's own changes come first and the configuration's changes are appended to
		// them.
		VmwarePropertyUpdateCollection updates = updateVmwareObject(vmwareObject);
		updates.addAll(updateVmwareConfiguration(vmwareObject));
		return updates;
	}

	private VmwarePropertyUpdateCollection updateVmwareObject(VmwareObject vmwareObject) {
		VmwarePropertySetter setter = new VmwarePropertySetter(vmwareObject);
		setter.updateFrom(retrievedProperties);
		return setter.getUpdates();
	}

	private VmwarePropertyUpdateCollection updateVmwareConfiguration(VmwareObject vmwareObject) {
		VmwareConfiguration config = vmwareObject.getConfiguration();
		// When there is no configuration, an empty collection is returned so callers never receive
		// null.
		if (config != null) {
			VmwarePropertySetter setter = new VmwarePropertySetter(config);
			setter.updateFrom(retrievedProperties);
			return setter.getUpdates();
		}
		return new VmwarePropertyUpdateCollection();
	}

	private void addVmwareObjectSaveCommand() {
		VmwareObjectSaveCommand command = new VmwareObjectSaveCommand();
		command.setVirtualCenter(virtualCenter);
		command.setManagedObjectReference(mor);
		// The save command gets the same queue so it can queue further commands.
		command.setCommandQueue(queue);
		queue.add(command);
	}

	private void addEntitySaveCommand(boolean isPromotion) {
		EntitySaveCommand command = UpdateCommandSelection.getEntitySaveCommand(vmwareObject, isPromotion);
		// The selection can return null; in that case no entity save is queued.
		if (command == null) {
			return;
		}
		command.setVirtualCenter(virtualCenter);
		command.setManagedObjectReference(mor);
		command.setCommandQueue(queue);
		queue.add(command);
	}

	protected boolean promoteLegacyEntity(VmwarePropertyUpdateCollection updates, Session session) {
		return false;
	}

	protected void addParentChangedUpdateCommand(VmwarePropertyUpdateCollection updates) {
		// A non-null entry under "parent" means the object moved, which queues a move command with
		// the update details.
		UpdateInfo parentChangedUpdate = updates.get("parent");
		if (parentChangedUpdate != null) {
			queue.add(new VmwareObjectMovedCommand(parentChangedUpdate, vmwareObject, virtualCenter, queue));
		}
	}
}
