/*
 * Saves a host system and, on first insertion, queues discovery notifications as post tasks that
 * run after the other queued commands.
 */
package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.base.notification.NotificationInfo;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.tasks.ActionNotification;
import com.meldaro.uptime.vmware.tasks.AlertNotification;
import com.meldaro.uptime.vmware.tasks.DiscoveredHostsNotificationSettings;
import com.meldaro.uptime.vmware.tasks.NotificationSettings;
import com.meldaro.uptime.vmware.tasks.VmWareNotificationInfo;

public class HostSystemSaveCommand extends VmwareObjectSaveCommand<HostSystem> {
	
	@Override
	protected void save(Session session) {
		super.save(session);
		if(isNew) {
			addNotifications();
		}
	}
	
	private void addNotifications() {
		// Both notifications share the same settings and the same discovery info built from the
		// saved host.
		NotificationSettings notificationSettings = new DiscoveredHostsNotificationSettings(virtualCenterSettings);
		NotificationInfo info = VmWareNotificationInfo.createDiscovered(vmwareObject);
		queue.addPostTask(new ActionNotification(notificationSettings, info));
		// The action notification is always queued for a new host, but the alert is skipped while
		// the inventory is still at its first version.
		if(!inventory.isFirstVersion()) {
			AlertNotification task  = new AlertNotification(notificationSettings, info);
			queue.addPostTask(task);
		}

	}

}
