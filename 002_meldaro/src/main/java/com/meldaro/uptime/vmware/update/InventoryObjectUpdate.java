/*
 * Holds one changed inventory object: its managed object reference, the retrieved properties and
 * the kind of change. getCommand picks the command through UpdateCommandSelection, then wires in
 * the properties, virtual center, reference and queue, so the returned command is ready to queue.
 * The managed object type is derived from the reference on each call.
 */
package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.RetrievedProperties;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.vmware.vim25.ManagedObjectReference;

public class InventoryObjectUpdate {

	private final ManagedObjectReference managedObjectReference;
	private final RetrievedProperties retrievedProperties;
	private final InventoryUpdateType updateType;

	public InventoryObjectUpdate(ManagedObjectReference mor, RetrievedProperties properties, InventoryUpdateType updateType) {
		managedObjectReference = mor;
		retrievedProperties = properties;
		this.updateType = updateType;
	}

	public UpdateCommand getCommand(VirtualCenter virtualCenter, UpdateCommandQueue queue) {
		InventoryUpdateCommand command = UpdateCommandSelection.getCommand(this);
		command.setRetrievedProperties(retrievedProperties);
		command.setVirtualCenter(virtualCenter);
		command.setManagedObjectReference(managedObjectReference);
		command.setCommandQueue(queue);
		return command;
	}

	public InventoryUpdateType getUpdateType() {
		return updateType;
	}

	public ManagedObjectType getManagedObjectType() {
		return ManagedObjectType.getType(managedObjectReference);
	}

	public ManagedObjectReference getManagedObjectReference() {
		return managedObjectReference;
	}
}
