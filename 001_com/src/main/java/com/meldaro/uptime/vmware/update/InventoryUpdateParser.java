/*
 * Turns an UpdateSet received from a virtual center into a prioritized UpdateCommandQueue. Each
 * parse builds a new queue and seeds it with a hierarchy save and a license notification command.
 * It then adds one command, chosen by type, per object update and remembers every reference it
 * sees. When the virtual center's inventory is at its first version, each reference already stored
 * for that center but absent from the update gets a delete command. The queue's comparator, not
 * the order of insertion, decides the order of execution.
 */
package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.RetrievedProperties;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VmwareMor;
import com.meldaro.uptime.vmware.VmwareMorByVirtualCenterIdListLoader;
import com.meldaro.uptime.vmware.tasks.NotifyLicenseViolationCommand;
import com.vmware.vim25.ManagedObjectReference;
import com.vmware.vim25.ObjectUpdate;
import com.vmware.vim25.PropertyFilterUpdate;
import com.vmware.vim25.UpdateSet;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class InventoryUpdateParser {

	private UpdateCommandQueue queue;
	private VirtualCenter vc;
	private Collection<ManagedObjectReference> updatedObjects;
	
	public InventoryUpdateParser(VirtualCenter virtualCenter) {
		this.vc = virtualCenter;
	}

	public UpdateCommandQueue parse(UpdateSet updateSet, Session session) {
		queue = new UpdateCommandQueue();
		queue.add(getInventoryHierarchySaveCommand());
		// Registered before any object command is created, because save commands report license
		// violators to this command through the queue.
		queue.addLicenseNotificationCommand(getLicenseNotificationCommand());
		// Reset on each parse, so deletes are computed only against the current update set.
		updatedObjects = new HashSet<ManagedObjectReference>();
		addCommands(updateSet);
		if(vc.isInventoryFirstVersion()) {
			addDeleteObsoleteObjectCommands(session);
		}
		return queue;
	}

	private NotifyLicenseViolationCommand getLicenseNotificationCommand() {
		return new NotifyLicenseViolationCommand(vc);
	}

	private InventoryHierarchySaveCommand getInventoryHierarchySaveCommand() {
		InventoryHierarchySaveCommand command = new InventoryHierarchySaveCommand();
		command.setVirtualCenter(vc);
		return command;
	}

	private void addDeleteObsoleteObjectCommands(Session session) {
		Set<ManagedObjectReference> savedMors = getAllSavedMors(session);
		// Example: stored {A, B, C} minus updated {A, C} leaves B, which gets one delete command;
		// matching uses the references' equals.
		savedMors.removeAll(updatedObjects);
		for(ManagedObjectReference mor : savedMors) {
			VmwareObjectDeletedCommand delete = new VmwareObjectDeletedCommand();
			delete.setVirtualCenter(vc);
			delete.setManagedObjectReference(mor);
			delete.setCommandQueue(queue);
			queue.add(delete);
		}
	}

	private Set<ManagedObjectReference> getAllSavedMors(Session session) {
		VmwareMorByVirtualCenterIdListLoader loader = new VmwareMorByVirtualCenterIdListLoader();
		// Loads references by the virtual center's host id, so only this center's stored objects
		// are candidates for deletion.
		loader.setVirtualCenterId(vc.getHostId());
		Collection<VmwareMor> vmwareMors = loader.load(session);
		Set<ManagedObjectReference> result = new HashSet<ManagedObjectReference>();
		for(VmwareMor vmwareMor : vmwareMors) {
			result.add(vmwareMor.getMor());
		}
		return result;
	}

	private void addCommands(UpdateSet updateSet) {
		PropertyFilterUpdate[] filterSet = updateSet.getFilterSet();
		// A null filter set or a null object set adds nothing, and the two seed commands stay
		// queued.
		if(filterSet == null) {
			return;
		}
		for(PropertyFilterUpdate filterUpdate : filterSet) {
			ObjectUpdate[] objectSet = filterUpdate.getObjectSet();
			if(objectSet != null) {
				addObjectUpdateCommands(objectSet);
			}
		}
	}

	private void addObjectUpdateCommands(ObjectUpdate[] objectSet) {
		for(ObjectUpdate objectUpdate : objectSet) {
			ManagedObjectReference mor = objectUpdate.getObj();
			queue.add(getObjectUpdateCommand(objectUpdate, mor));
			// Recorded here so that objects present in the update are removed from the deletion
			// candidates.
			updatedObjects.add(mor);
		}
	}

	private InventoryUpdateCommand getObjectUpdateCommand(ObjectUpdate objectUpdate, ManagedObjectReference mor) {
		// The concrete command class is picked from the update itself, and the properties from its
		// change set are attached before the context is set.
		InventoryUpdateCommand command = UpdateCommandSelection.getCommand(objectUpdate);
		RetrievedProperties retrievedProperties = RetrievedProperties.createFrom(objectUpdate.getChangeSet());
		command.setRetrievedProperties(retrievedProperties);
		// Virtual center first, then the reference, as the base command requires.
		command.setVirtualCenter(vc);
		command.setManagedObjectReference(mor);
		command.setCommandQueue(queue);
		return command;
	}

}
