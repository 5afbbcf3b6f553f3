/*
 * Deletes VMware objects from the database in three steps within one session: first their host
 * entities, then their memberships, then their rows in vmware_object. A null or empty input does
 * nothing.
 */
package com.meldaro.uptime.vmware;

import com.google.common.base.Predicates;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.meldaro.uptime.base.entity.UptimeHostBulkDeleter;
import com.meldaro.uptime.database.BulkDeleter;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.TableColumn;

import java.util.Collection;

public class VmwareObjectBulkDeleter
{
	private final Session session;

	public VmwareObjectBulkDeleter(Session session)
	{
		this.session = session;
	}

	/**
	 * Entities go first because they are found through the objects themselves, and vmware_object
	 * rows are removed only after the memberships that refer to those ids.
	 */
	public void delete(Collection<? extends VmwareObject> vmwareObjects)
	{
		if (vmwareObjects == null || vmwareObjects.isEmpty())
			return;

		deleteEntities(vmwareObjects);

		// ImmutableList.copyOf rejects null elements, so every object passed in needs a vmware
		// object id.
		Collection<Long> vmwareObjectIds = ImmutableList.copyOf(Iterables.transform(vmwareObjects, VmwareObject.ConvertToVmwareObjectId));
		deleteMemberships(vmwareObjectIds);
		deleteVmwareObjects(vmwareObjectIds);
	}

	private void deleteMemberships(Collection<Long> vmwareObjectIds)
	{
		VmwareObjectMembershipBulkDeleter membershipDeleter = new VmwareObjectMembershipBulkDeleter();
		membershipDeleter.delete(vmwareObjectIds, session);
	}

	private void deleteEntities(Collection<? extends VmwareObject> vmwareObjects)
	{
		Collection<Long> entityIds = getEntityIds(vmwareObjects);

		UptimeHostBulkDeleter hostDeleter = new UptimeHostBulkDeleter(session);
		hostDeleter.delete(entityIds);
	}

	/**
	 * Both steps are copied into an ImmutableList, which would throw on a null id, so nulls are
	 * filtered out before copying.
	 */
	private Collection<Long> getEntityIds(Collection<? extends VmwareObject> vmwareObjects)
	{
		Iterable<Long> entityIdsIterator = Iterables.transform(vmwareObjects, VmwareObject.ConvertToEntityId);

		// Objects without an entity have a null id,
		// so remove those from the collection.
		return ImmutableList.copyOf(Iterables.filter(entityIdsIterator, Predicates.notNull()));
	}

	private void deleteVmwareObjects(Collection<Long> vmwareObjectIds)
	{
		BulkDeleter deleter = new BulkDeleter(session);
		// Deletes by the vmware_object_id column of the vmware_object table.
		deleter.delete(vmwareObjectIds, new TableColumn("vmware_object", "vmware_object_id"));
	}
}
