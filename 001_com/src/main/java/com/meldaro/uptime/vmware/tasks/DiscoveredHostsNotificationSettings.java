/*
 * Adapts the virtual center settings to NotificationSettings for newly discovered hosts. The
 * enabled flag and both profile ids come from the new-host fields and are read from the wrapped
 * settings on each call, so later changes to those settings show through.
 */
package com.meldaro.uptime.vmware.tasks;

import com.meldaro.uptime.vmware.VirtualCenterSettings;

public class DiscoveredHostsNotificationSettings implements NotificationSettings {

    private final VirtualCenterSettings vcSettings;

    public DiscoveredHostsNotificationSettings(VirtualCenterSettings vcSettings) {
        this.vcSettings = vcSettings;
    }

    @Override
    public boolean isEnabled() {
        return vcSettings.isAlertOnNewHosts();
    }

    /* (non-Javadoc)
     * @see com.meldaro.uptime.vmware.tasks.NotificationSettings#getActionProfileId()
     */
    @Override
    public Long getActionProfileId() {
        return vcSettings.getActionProfileIdForNewHosts();
    }

    @Override
    public Long getAlertProfileId() {
        return vcSettings.getAlertProfileIdForNewHosts();
    }
}
