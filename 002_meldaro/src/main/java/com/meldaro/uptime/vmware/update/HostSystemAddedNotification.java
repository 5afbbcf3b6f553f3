/*
 * Builds the background notification for a newly discovered host system. The notification info is
 * created for the host, and its monitor output names the discovered-hosts group taken from the
 * virtual center settings. When the host has licensed virtual machines, the output also lists
 * their display names one per line. The notification settings wrap the same virtual center
 * settings.
 */
package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.entity.group.EntityGroupTable;
import com.meldaro.uptime.base.notification.NotificationInfo;
import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.LicensedVirtualMachinesByHostSystemLoader;
import com.meldaro.uptime.vmware.VirtualCenterSettings;
import com.meldaro.uptime.vmware.VirtualMachine;
import com.meldaro.uptime.vmware.tasks.DiscoveredHostsNotificationSettings;
import com.meldaro.uptime.vmware.tasks.NotificationSettings;
import com.meldaro.uptime.vmware.tasks.VmwareNotificationInfo;

import java.util.Collection;
import java.util.Comparator;
import java.util.Set;
import java.util.TreeSet;

public class HostSystemAddedNotification extends VmwareLeafAddedNotification {

	private final HostSystem hostSystem;
	private final VirtualCenterSettings virtualCenterSettings;

	public HostSystemAddedNotification(
			HostSystem hostSystem,
			VirtualCenterSettings virtualCenterSettings) {
		this.hostSystem = hostSystem;
		this.virtualCenterSettings = virtualCenterSettings;
	}

	@Override
	protected NotificationInfo getNotificationInfo() {
		NotificationInfo notificationInfo = VmwareNotificationInfo.createDiscovered(hostSystem);
		notificationInfo.setMonitorOutput(getNotificationOutput());
		return notificationInfo;
	}

	@Override
	protected NotificationSettings getNotificationSettings() {
		return new DiscoveredHostsNotificationSettings(virtualCenterSettings);
	}

	private String getNotificationOutput() {
		// The group is loaded by the discovered-hosts group id from the settings, so that id must
		// resolve to a group whose name can be read.
		String result = "New Host System added to the group " + getDiscoveredHostSystemGroup(session);
		Collection<VirtualMachine> virtualMachines = getVirtualMachines();
		// An empty VM list leaves only the group sentence, with no trailing list and no "with the
		// following" clause.
		if (!virtualMachines.isEmpty()) {
			result += " with the following virtual machines:\n" + getNamesSeperatedByNewlines(virtualMachines);
		}
		return result;
	}

	private String getDiscoveredHostSystemGroup(Session session) {
		Long discoveredHostsGroupId = virtualCenterSettings.getDiscoveredHostsGroupId();
		InstanceLoader<EntityGroup> loader = new InstanceLoader<>(new EntityGroupTable());
		loader.setId(discoveredHostsGroupId);
		EntityGroup entityGroup = loader.execute(session);
		return entityGroup.getName();
	}

	private Collection<VirtualMachine> getVirtualMachines() {
		LicensedVirtualMachinesByHostSystemLoader loader = new LicensedVirtualMachinesByHostSystemLoader();
		loader.setHostSystem(hostSystem);
		return loader.load(session);
	}

	private String getNamesSeperatedByNewlines(Iterable<VirtualMachine> virtualMachines) {
		Iterable<String> names = extractNames(virtualMachines);
		return Imploder.implode("\n", names);
	}

	private Iterable<String> extractNames(Iterable<VirtualMachine> virtualMachines) {
		// A TreeSet with a case-insensitive comparator both sorts the names and drops names that
		// differ only in case. For example, "vm1" and "VM1" appear once, spelled as whichever was
		// added first.
		Set<String> virtualMachineNames = new TreeSet<>(new StringComparator());
		for (VirtualMachine vm : virtualMachines) {
			virtualMachineNames.add(vm.getDisplayName());
		}
		return virtualMachineNames;
	}

	private class StringComparator implements Comparator<String> {
		@Override
		public int compare(String string1, String string2) {
			return string1.compareToIgnoreCase(string2);
		}
	}
}
