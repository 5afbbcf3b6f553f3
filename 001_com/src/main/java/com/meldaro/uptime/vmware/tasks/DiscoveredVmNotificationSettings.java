/*
 * Adapts the virtual center settings to NotificationSettings for newly discovered virtual
 * machines. The enabled flag and both profile ids come from the new-VM fields and are read from
 * the wrapped settings on each call, so later changes show through.
 */
package com.meldaro.uptime.vmware.tasks;

import com.meldaro.uptime.vmware.VirtualCenterSettings;

public class DiscoveredVmNotificationSettings implements NotificationSettings {

    private final VirtualCenterSettings vcSettings;

    public DiscoveredVmNotificationSettings(VirtualCenterSettings vcSettings) {
        this.vcSettings = vcSettings;
    }

    @Override
    public boolean isEnabled() {
        return vcSettings.isAlertOnNewVms();
    }

    /* (non-Javadoc)
     * @see com.meldaro.uptime.vmware.tasks.NotificationSettings#getActionProfileId()
     */
    @Override
    public Long getActionProfileId() {
        return vcSettings.getActionProfileIdForNewVms();
    }

    @Override
    public Long getAlertProfileId() {
        return vcSettings.getAlertProfileIdForNewVms();
    }
}
