/*
 * Adapts the virtual center settings to NotificationSettings for the VM powered-on event. The
 * enabled flag and both profile ids come from the powered-on fields and are read from the wrapped
 * settings on every call.
 */
package com.meldaro.uptime.vmware.tasks;

import com.meldaro.uptime.vmware.VirtualCenterSettings;

public class PoweredOnNotificationSettings implements NotificationSettings {

    private final VirtualCenterSettings vcSettings;

    public PoweredOnNotificationSettings(VirtualCenterSettings vcSettings) {
        this.vcSettings = vcSettings;
    }

    @Override
    public boolean isEnabled() {
        return vcSettings.isAlertOnVmPoweredOn();
    }

    /* (non-Javadoc)
     * @see com.meldaro.uptime.vmware.tasks.NotificationSettings#getActionProfileId()
     */
    @Override
    public Long getActionProfileId() {
        return vcSettings.getActionProfileIdVmPoweredOn();
    }

    @Override
    public Long getAlertProfileId() {
        return vcSettings.getAlertProfileIdVmPoweredOn();
    }
}
