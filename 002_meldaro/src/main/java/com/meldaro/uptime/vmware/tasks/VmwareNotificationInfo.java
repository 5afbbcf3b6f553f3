/*
 * Builds notification records for a newly discovered virtual machine or host system, and for a
 * virtual machine that was powered on. Each factory fills a shared base from the object's host
 * record, with status OK, no notification status, the current time as last check and a fixed
 * state. It then sets its own instance name and monitor output.
 */
package com.meldaro.uptime.vmware.tasks;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.event.erdc.NotificationStatus;
import com.meldaro.uptime.base.notification.NotificationInfo;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.VirtualMachine;
import com.meldaro.uptime.vmware.VmwareObject;

import java.util.Calendar;

public class VmwareNotificationInfo {

    public static NotificationInfo createDiscovered(VirtualMachine virtualMachine) {
        NotificationInfo info = getDiscoveredHostNotification(virtualMachine);
        info.setInstanceName("New Guest Notification");
        info.setMonitorOutput("New Guest Added to up.time");
        return info;
    }

    public static NotificationInfo createDiscovered(HostSystem host) {
        NotificationInfo info = getDiscoveredHostNotification(host);
        info.setInstanceName("New Host Notification");
        info.setMonitorOutput("New Host Added to up.time");
        return info;
    }

    public static NotificationInfo fromPoweredOn(VirtualMachine vm) {
        NotificationInfo info = getDiscoveredHostNotification(vm);
        info.setInstanceName("Guest Powered On");
        info.setMonitorOutput("Virtual Machine has been powered on");
        return info;
    }

    /**
     * Accepts any VmwareObject, so virtual machines and host systems share one path; the host's
     * name, display name and id identify the notification.
     */
    private static NotificationInfo getDiscoveredHostNotification(VmwareObject vmwareLeaf) {
        UptimeHost host = vmwareLeaf.getUptimeHost();

        NotificationInfo info = new NotificationInfo();
        info.setHostname(host.getHostname());
        info.setDisplayName(host.getDisplayName());
        info.setHostId(host.getHostId());
        info.setHostStatus("OK");
        info.setNotificationType(NotificationStatus.NONE);
        // Calendar.getInstance() stamps the record with the current time in the default time zone.
        info.setLastCheck(Calendar.getInstance());
        info.setState("VMWARE");
        info.setFullState("OK / VMware notification");
        return info;
    }
}
