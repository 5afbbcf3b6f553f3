/*
 * Base for commands that act on one inventory object, holding the context each of them needs. The
 * setters must run with setVirtualCenter before setManagedObjectReference, because resolving the
 * reference looks it up in the inventory taken from the virtual center. The queue setter lets a
 * command enqueue follow-up work or report license violators.
 */
package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.RetrievedProperties;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualCenterInventory;
import com.meldaro.uptime.vmware.VirtualCenterSettings;
import com.meldaro.uptime.vmware.VmwareObject;
import com.vmware.vim25.ManagedObjectReference;

public abstract class InventoryUpdateCommand<T extends VmwareObject> implements UpdateCommand {

	protected ManagedObjectReference mor;
	protected T vmwareObject;
	protected VirtualCenterInventory inventory;
	protected VirtualCenterSettings virtualCenterSettings;
	protected VirtualCenter virtualCenter;
	protected UpdateCommandQueue queue;
	protected RetrievedProperties retrievedProperties;
	
	abstract public void execute(Session session);
	
	public void setVirtualCenter(VirtualCenter virtualCenter) {
		this.virtualCenter = virtualCenter;
		inventory = virtualCenter.getInventory();
		virtualCenterSettings = virtualCenter.getSettings();
	}

	public void setManagedObjectReference(ManagedObjectReference mor) {
		this.mor = mor;
		// Unchecked cast: the object returned for the reference is assumed to match T, and a
		// mismatch surfaces only where a member typed as T is used.
		vmwareObject = (T) inventory.getVmWareObject(mor);
	}

	public void setCommandQueue(UpdateCommandQueue queue) {
		this.queue = queue;
	}
	
	public void setRetrievedProperties(RetrievedProperties retrievedProperties) {
		this.retrievedProperties = retrievedProperties;
	}

}
