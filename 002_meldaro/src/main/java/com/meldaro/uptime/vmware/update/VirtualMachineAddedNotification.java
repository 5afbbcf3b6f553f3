/*
 * Provides the discovered-virtual-machine notification for VmwareLeafAddedNotification. It
 * supplies the notification content, built from the stored virtual machine, and the notification
 * settings, built from the virtual center settings.
 */
package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.base.notification.NotificationInfo;
import com.meldaro.uptime.vmware.VirtualCenterSettings;
import com.meldaro.uptime.vmware.VirtualMachine;
import com.meldaro.uptime.vmware.tasks.DiscoveredVmNotificationSettings;
import com.meldaro.uptime.vmware.tasks.NotificationSettings;
import com.meldaro.uptime.vmware.tasks.VmwareNotificationInfo;

public class VirtualMachineAddedNotification extends VmwareLeafAddedNotification {

    private final VirtualMachine virtualMachine;
    private final VirtualCenterSettings virtualCenterSettings;

    public VirtualMachineAddedNotification(VirtualMachine virtualMachine, VirtualCenterSettings virtualCenterSettings) {
        this.virtualMachine = virtualMachine;
        this.virtualCenterSettings = virtualCenterSettings;

    }

    /**
     * Builds a new discovered notification from the constructor's virtual machine each time it is
     * called.
     */
    @Override
    protected NotificationInfo getNotificationInfo() {
        return VmwareNotificationInfo.createDiscovered(virtualMachine);
    }

    /**
     * Wraps the stored settings in a new DiscoveredVmNotificationSettings on every call.
     */
    @Override
    protected NotificationSettings getNotificationSettings() {
        return new DiscoveredVmNotificationSettings(virtualCenterSettings);
    }

}
