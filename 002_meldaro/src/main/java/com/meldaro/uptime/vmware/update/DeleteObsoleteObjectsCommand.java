/*
 * Finds VMware objects saved under a vCenter that are absent from the current batch of inventory
 * updates, and queues a deletion command for each one. `execute` loads the saved objects by
 * vCenter id, converts them to managed object references, and removes the references carried by
 * the updates. Each remaining reference becomes a `VmwareObjectDeletedCommand` on the shared
 * queue. The deletions themselves happen only when the queue later runs those commands.
 */
package com.meldaro.uptime.vmware.update;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.VmwareObjectByVirtualCenterIdSlimListLoader;
import com.vmware.vim25.ManagedObjectReference;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class DeleteObsoleteObjectsCommand extends UpdateCommand
{
	private final VirtualCenter virtualCenter;
	private final Collection<InventoryObjectUpdate> objectUpdates;
	private final UpdateCommandQueue queue;

	public DeleteObsoleteObjectsCommand(VirtualCenter virtualCenter, UpdateCommandQueue queue, Collection<InventoryObjectUpdate> objectUpdates)
	{
		this.virtualCenter = virtualCenter;
		this.queue = queue;
		this.objectUpdates = objectUpdates;
	}

	@Override
	public void execute(Session session)
	{
		Set<ManagedObjectReference> savedMors = getAllSavedMors(session);
		Set<ManagedObjectReference> updatedMors = getUpdatedMors(objectUpdates);
		// Set difference matched by `ManagedObjectReference` equality. For example, saved {A, B,
		// C} minus updated {B, C, D} leaves {A}; D is new and plays no part here.
		savedMors.removeAll(updatedMors);

		deleteObsoleteVmwareObjects(savedMors);
	}

	private Set<ManagedObjectReference> getUpdatedMors(Collection<InventoryObjectUpdate> objectUpdates)
	{
		Set<ManagedObjectReference> updatedObjects = new HashSet<ManagedObjectReference>();

		for(InventoryObjectUpdate objectUpdate : objectUpdates)
		{
			updatedObjects.add(objectUpdate.getManagedObjectReference());
		}

		return updatedObjects;
	}

	private Set<ManagedObjectReference> getAllSavedMors(Session session)
	{
		Collection<VmwareObject> allSavedVmwareObjects = getAllSavedVmwareObjects(session);
		// `ImmutableList.copyOf` evaluates the lazy `Iterables.transform` view once, and it throws
		// `NullPointerException` if the conversion yields a null reference.
		Collection<ManagedObjectReference> mors = ImmutableList.copyOf(Iterables.transform(allSavedVmwareObjects, VmwareObject.ConvertToMOR));
		// Copied into a `HashSet` because `removeAll` in `execute` needs a mutable set; the copy
		// also drops duplicate references.
		return new HashSet<ManagedObjectReference>(mors);
	}

	private Collection<VmwareObject> getAllSavedVmwareObjects(Session session)
	{
		VmwareObjectByVirtualCenterIdSlimListLoader loader = new VmwareObjectByVirtualCenterIdSlimListLoader();
		loader.setVirtualCenterId(virtualCenter.getVmwareObjectId());
		return loader.execute(session);
	}

	private void deleteObsoleteVmwareObjects(Set<ManagedObjectReference> morsOfObjectsToRemove)
	{
		for(ManagedObjectReference mor : morsOfObjectsToRemove)
		{
			VmwareObjectDeletedCommand delete = new VmwareObjectDeletedCommand();
			delete.setVirtualCenter(virtualCenter);
			delete.setManagedObjectReference(mor);
			// Each delete command gets the same queue it is added to.
			delete.setCommandQueue(queue);

			queue.add(delete);
		}
	}
}
