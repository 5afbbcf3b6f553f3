/*
 * Builds notification info for three events: a new guest, a new host and a guest powered on. Each
 * factory starts from one shared builder, which copies the object's hostname, display name and
 * host id and fills in fixed status values and the current time. The factory then sets its own
 * instance name and monitor output. Each call returns a new object.
 */
package com.meldaro.uptime.vmware.tasks;

import com.meldaro.uptime.base.event.erdc.NotificationStatus;
import com.meldaro.uptime.base.notification.NotificationInfo;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.VirtualMachine;
import com.meldaro.uptime.vmware.VmwareObject;

import java.util.Calendar;

public class VmWareNotificationInfo {

    public static NotificationInfo createDiscovered(VirtualMachine virtualMachine) {
        NotificationInfo info = VmWareNotificationInfo.getDiscoveredHostNotification(virtualMachine);
        info.setInstanceName("New Guest Notification");
        info.setMonitorOutput("New Guest Added to up.time");

        return info;
    }

    public static NotificationInfo createDiscovered(HostSystem host) {
        NotificationInfo info = VmWareNotificationInfo.getDiscoveredHostNotification(host);
        info.setInstanceName("New Host Notification");
        info.setMonitorOutput("New Host Added to up.time");
        return info;
    }

    public static NotificationInfo fromPoweredOn(VirtualMachine vm) {
        NotificationInfo info = VmWareNotificationInfo.getDiscoveredHostNotification(vm);
        info.setInstanceName("Guest Powered On");
        info.setMonitorOutput("Virtual Machine has been powered on");
        return info;
    }

    private static NotificationInfo getDiscoveredHostNotification(VmwareObject hostSystem) {
        // The builder accepts any VmwareObject, so guests and hosts share it. Host status, state
        // and full state are set to fixed OK values, the notification type to NONE, and the last
        // check to now, whatever the object's actual condition.
        NotificationInfo info = new NotificationInfo();
        info.setHostname(hostSystem.getHostname());
        info.setDisplayName(hostSystem.getDisplayName());
        info.setHostId(hostSystem.getHostId());
        info.setHostStatus("OK");
        info.setNotificationType(NotificationStatus.NONE);
        info.setLastCheck(Calendar.getInstance());
        info.setState("OK");
        info.setFullState("OK/notification");
        return info;
    }
}
