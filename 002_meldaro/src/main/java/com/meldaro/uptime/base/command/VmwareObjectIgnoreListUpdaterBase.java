/*
 * Sets one subclass-chosen status on VMware objects looked up by id, and cascades it to the
 * descendants of any group object. The public update fetches the live objects and sorts them, then
 * runs the private update on each one. That update reads the old status, sets and saves the new
 * one, sets the linked host's monitored flag when one exists, and finally calls logStatusChange
 * with the old status. All writes share the caller's session. Group visibility is refreshed once,
 * after every object has been handled.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.users.group.UserGroupVisibilityUpdater;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.myinfrastructure.yui.VirtualInfrastructureElementsComparator;
import com.meldaro.uptime.vmware.ComputeResource;
import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.VmwareObjectSaver;
import com.meldaro.uptime.vmware.VmwareObjectStatus;
import com.meldaro.uptime.vmware.filter.VisibleResourcePoolOrVirtualAppFilter;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public abstract class VmwareObjectIgnoreListUpdaterBase {

	/**
	 * Status applied to every listed object and to every descendant that is cascaded to.
	 */
	protected abstract VmwareObjectStatus getVmwareObjectStatus();

	/**
	 * Value written to the monitored flag of each updated object's host.
	 */
	protected abstract boolean isMonitored();

	/**
	 * Called after the status and host have been saved, with the status read before the change, so
	 * an implementation can compare the old value with the new one.
	 */
	protected abstract void logStatusChange(VmwareObject vmwareObject, VmwareObjectStatus previousStatus, Session session);

	public void update(List<Long> vmwareObjectIds, Session session) {
		List<VmwareObject> liveVmwareObjects = getLiveVmwareObjects(vmwareObjectIds);
		for (VmwareObject vmwareObject : liveVmwareObjects) {
			update(vmwareObject, getVmwareObjectStatus(), session);
			// Only group objects cascade, and their descendants are updated after the parent.
			if (vmwareObject.isGroup()) {
				updateDescendants(vmwareObject, session);
			}
		}
		// Runs once per batch rather than once per object.
		UserGroupVisibilityUpdater.update(session);
	}

	private void updateDescendants(VmwareObject parent, Session session) {
		for (VmwareObject descendant : getDescendantsToUpdate(parent)) {
			update(descendant, getVmwareObjectStatus(), session);
		}
	}

	/**
	 * A compute resource also gets its host system child added to the filtered descendants.
	 */
	private Collection<VmwareObject> getDescendantsToUpdate(VmwareObject parent) {
		Collection<VmwareObject> descendants = parent.getDescendants(new VisibleResourcePoolOrVirtualAppFilter());
		if (parent.is(ManagedObjectType.ComputeResource)) {
			ComputeResource parentAsComputeResource = (ComputeResource)parent;
			descendants.add(parentAsComputeResource.getHostSystemChild());
		}
		return descendants;
	}

	private List<VmwareObject> getLiveVmwareObjects(List<Long> vmwareObjectIds) {
		List<VmwareObject> liveVmwareObjects = VirtualCenterCollection.getInstance().getVmwareObjectsByVmwareObjectIds(vmwareObjectIds);
		// Sorts in place, so objects are processed in the order the comparator defines.
		Collections.sort(liveVmwareObjects, new VirtualInfrastructureElementsComparator());
		return liveVmwareObjects;
	}

	private void update(VmwareObject vmwareObject, VmwareObjectStatus newStatus, Session session) {
		// Must be read before updateStatusAndSave overwrites it, or logStatusChange would receive
		// the new status as the previous one.
		VmwareObjectStatus previousStatus = vmwareObject.getStatus();
		updateStatusAndSave(vmwareObject, newStatus, session);
		updateEntityMonitoredAndSave(vmwareObject, session);
		logStatusChange(vmwareObject, previousStatus, session);
	}

	private void updateStatusAndSave(VmwareObject vmwareObject, VmwareObjectStatus newStatus, Session session) {
		vmwareObject.setStatus(newStatus);
		VmwareObjectSaver saver = new VmwareObjectSaver();
		saver.save(vmwareObject, session);
	}

	private void updateEntityMonitoredAndSave(VmwareObject vmwareObject, Session session) {
		// An object without an entity id has no host to update, so only its status is saved.
		if (vmwareObject.getEntityId() == null) {
			return;
		}
		UptimeHost uptimeHost = vmwareObject.getUptimeHost();
		uptimeHost.setMonitored(isMonitored());
		InstanceSaverCollection.save(uptimeHost, session);
	}
}
