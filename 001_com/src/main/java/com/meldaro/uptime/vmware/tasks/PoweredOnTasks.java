/*
 * Compares a virtual machine's previous and current power states to decide whether it has just
 * been powered on, and if so builds the notification tasks for it. The tasks are only built here,
 * not run. Each task checks the powered-on settings itself when it runs.
 */
package com.meldaro.uptime.vmware.tasks;

import com.meldaro.uptime.base.notification.NotificationInfo;
import com.meldaro.uptime.vmware.VirtualCenterSettings;
import com.meldaro.uptime.vmware.VirtualMachine;
import com.meldaro.uptime.vmware.configuration.VirtualMachinePowerState;

import java.util.ArrayList;
import java.util.Collection;

public class PoweredOnTasks {

    private final VirtualCenterSettings vcSettings;

    public PoweredOnTasks(VirtualCenterSettings vcSettings) {
        this.vcSettings = vcSettings;
    }

    public Collection<Runnable> create(VirtualMachine vm, VirtualMachinePowerState previousPowerState) {
        VirtualMachinePowerState currentPowerState = vm.getPowerState();
        if (isPoweredOn(previousPowerState, currentPowerState)) {
            return getPoweredOnTasks(vm);
        }

        return new ArrayList<Runnable>();
    }

    private Collection<Runnable> getPoweredOnTasks(VirtualMachine vm) {
        Collection<Runnable> tasks = new ArrayList<Runnable>();

        NotificationSettings notificationSettings = new PoweredOnNotificationSettings(vcSettings);
        NotificationInfo info = VmWareNotificationInfo.fromPoweredOn(vm);

        // The action and alert tasks share one settings object and one info object. Each runner
        // picks its own profile id from the settings.
        tasks.add(new ActionNotification(notificationSettings, info));
        tasks.add(new AlertNotification(notificationSettings, info));

        return tasks;
    }

    private boolean isPoweredOn(VirtualMachinePowerState previousPowerState,
                                VirtualMachinePowerState currentPowerState) {

        boolean isOffState = isOff(previousPowerState);

        // Only Off to On or Suspended to On counts. For example, previous Suspended with current
        // On gives true, while On to On or a null previous state gives false, so create returns an
        // empty list.
        return VirtualMachinePowerState.On == currentPowerState &&
                isOffState;
    }

    private boolean isOff(VirtualMachinePowerState powerState) {
        return (powerState == VirtualMachinePowerState.Off ||
                powerState == VirtualMachinePowerState.Suspended);
    }
}
