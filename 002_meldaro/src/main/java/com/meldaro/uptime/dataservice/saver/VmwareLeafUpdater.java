/*
 * Applies user form input to an in-memory VMware object and its UptimeHost, writes both to the
 * database, then passes the old and new entity group ids to the service-group updater.
 * saveVmwareObjectFromInputs is the single public entry, and every write uses the session given to
 * the constructor. The order matters: the original group id is read before
 * updateInMemoryAssociatedHost overwrites it with "parent_group", the naming policies are set
 * before the names are chosen, and the database save comes before the service-group update.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.VirtualMachine;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.VmwareObjectNamingPolicy;
import com.meldaro.uptime.vmware.VmwareObjectSaver;
import com.meldaro.uptime.vmware.configuration.HostSystemConfiguration;
import com.meldaro.uptime.vmware.configuration.VirtualMachineConfiguration;

public class VmwareLeafUpdater {
	private final Session session;

	public VmwareLeafUpdater(Session session) {
		this.session = session;
	}

	public void saveVmwareObjectFromInputs(VmwareObject vmwareObjectInMemory, Parameters userInput) {

		UptimeHost uptimeHost = vmwareObjectInMemory.getUptimeHost();
		Long originalEntityGroupId = uptimeHost.getEntityGroupId();

		Long newEntityGroupId = userInput.getLong("parent_group");

		updateVsyncNamingPolicy(vmwareObjectInMemory, userInput);
		updateInMemoryAssociatedHost(vmwareObjectInMemory, userInput);

		saveToDatabase(vmwareObjectInMemory);

		updateServiceGroups(originalEntityGroupId, newEntityGroupId);
	}

	private void updateVsyncNamingPolicy(VmwareObject vmwareObjectInMemory, Parameters userInput) {
		boolean isHostnameSynced = userInput.getBoolean("sync_hostname");
		// Each policy is derived from its sync flag and stored on the object alongside the names
		// chosen below.
		VmwareObjectNamingPolicy hostnamePolicy = VmwareObjectNamingPolicy.createFromBoolean(isHostnameSynced);
		vmwareObjectInMemory.setHostnameNamingPolicy(hostnamePolicy);

		boolean isDisplayNameSynced = userInput.getBoolean("sync_display_name");
		VmwareObjectNamingPolicy displayNamePolicy = VmwareObjectNamingPolicy.createFromBoolean(isDisplayNameSynced);
		vmwareObjectInMemory.setDisplayNameNamingPolicy(displayNamePolicy);
	}

	private void updateInMemoryAssociatedHost(VmwareObject vmwareObjectInMemory, Parameters userInput) {
		UptimeHost uptimeHost = vmwareObjectInMemory.getUptimeHost();

		updateDisplayName(vmwareObjectInMemory, userInput);
		updateHostname(vmwareObjectInMemory, userInput);

		uptimeHost.setDescription(userInput.getString("description"));

		uptimeHost.setEntityGroupId(userInput.getLong("parent_group"));
		uptimeHost.setCustom1(userInput.getString("custom_field_1"));
		uptimeHost.setCustom2(userInput.getString("custom_field_2"));
		uptimeHost.setCustom3(userInput.getString("custom_field_3"));
		uptimeHost.setCustom4(userInput.getString("custom_field_4"));

		// A false or missing "monitored" flag is written as-is; unlike the process count, it has
		// no null guard.
		uptimeHost.setMonitored(userInput.getBoolean("monitored"));

		Integer processesToRetrieve = userInput.getInteger("num_process_to_retrieve");
		// A missing value leaves the host's current process count unchanged.
		if (processesToRetrieve != null) {
			uptimeHost.setNumProcsToGet(processesToRetrieve);
		}
	}

	private void updateHostname(VmwareObject vmwareObjectInMemory, Parameters userInput) {
		String displayName = getHostName(vmwareObjectInMemory, userInput);
		vmwareObjectInMemory.setHostname(displayName);
	}

	private String getHostName(VmwareObject vmwareObjectInMemory, Parameters userInput) {
		// With sync on, a HostSystem takes its configuration's full domain name and a
		// VirtualMachine its configured hostname. Any other type, or sync off, falls through to
		// the user-entered "hostname". Example: sync on for a VirtualMachine returns
		// config.getHostname().
		if (userInput.getBoolean("sync_hostname")) {
			if (vmwareObjectInMemory.is(ManagedObjectType.HostSystem)) {
				HostSystem hostSystem = (HostSystem) vmwareObjectInMemory;
				HostSystemConfiguration configuration = hostSystem.getConfiguration();
				return configuration.getFullDomainName();
			} else if (vmwareObjectInMemory.is(ManagedObjectType.VirtualMachine)) {
				VirtualMachine virtualMachine = (VirtualMachine) vmwareObjectInMemory;
				VirtualMachineConfiguration config = virtualMachine.getConfiguration();
				return config.getHostname();				
			}
		}

		return userInput.getString("hostname");
	}

	private void updateDisplayName(VmwareObject vmwareObjectInMemory, Parameters userInput) {
		// With sync on, the object switches to the vCenter display name and any typed
		// "display_name" is ignored.
		if (userInput.getBoolean("sync_display_name")) {
			vmwareObjectInMemory.useVCenterDisplayName();
		} else {
			String displayName = userInput.getString("display_name");
			vmwareObjectInMemory.setDisplayName(displayName);
		}
	}

	private void updateServiceGroups(Long originalEntityGroupId, Long newEntityGroupId) {
		EntityGroupChangeServiceGroupUpdater updater = new EntityGroupChangeServiceGroupUpdater();
		// The new group id is passed first and the original second.
		updater.updateServiceGroups(newEntityGroupId, originalEntityGroupId, session);
	}

	private void saveToDatabase(VmwareObject updatedVmwareObject) {
		VmwareObjectSaver saver = new VmwareObjectSaver();
		saver.save(updatedVmwareObject, session);

		// The UptimeHost is saved separately, after the VMware object, through the generic
		// instance saver.
		InstanceSaverCollection.save(updatedVmwareObject.getUptimeHost(), session);
	}
}
