/*
 * Saves a discovered virtual machine and queues the follow-up work that depends on it. Templates
 * are skipped entirely. For other machines the inherited save runs first, then post tasks are
 * added to the command queue: discovery notifications when the record is new, and a performance
 * data attacher when the machine qualifies for it.
 */
package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.base.notification.NotificationInfo;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.VirtualMachine;
import com.meldaro.uptime.vmware.tasks.ActionNotification;
import com.meldaro.uptime.vmware.tasks.AlertNotification;
import com.meldaro.uptime.vmware.tasks.DiscoveredVmNotificationSettings;
import com.meldaro.uptime.vmware.tasks.NotificationSettings;
import com.meldaro.uptime.vmware.tasks.VirtualMachinePerfErdcAttacherTask;
import com.meldaro.uptime.vmware.tasks.VmWareNotificationInfo;

@SuppressWarnings("unchecked")
public class VirtualMachineSaveCommand extends VmwareObjectSaveCommand<VirtualMachine> {

    @Override
    public void execute(Session session) {
        // A template returns before super.execute, so nothing is saved and no post task is queued
        // for it.
        if (!vmwareObject.getIsTemplate()) {
            super.execute(session);
        }
    }

    @Override
    protected void save(Session session) {
        super.save(session);

        if (isNew) {
            addNotifications();
        }

        if (vmwareObject.isSuitableForPerformanceErdc()) {
            addPerfErdcsTask();
        }
    }

    private void addNotifications() {
        NotificationSettings notificationSettings = new DiscoveredVmNotificationSettings(virtualCenterSettings);
        NotificationInfo info = VmWareNotificationInfo.createDiscovered(vmwareObject);
        queue.addPostTask(new ActionNotification(notificationSettings, info));
        // Every new machine gets the action notification, but the alert is added only when the
        // inventory is not on its first version.
        if (!inventory.isFirstVersion()) {
            AlertNotification alert = new AlertNotification(notificationSettings, info);
            queue.addPostTask(alert);
        }
    }
    
    private void addPerfErdcsTask() {
        VirtualMachinePerfErdcAttacherTask task = new VirtualMachinePerfErdcAttacherTask(
            vmwareObject, virtualCenterSettings);
        queue.addPostTask(task);
    }

}
