/*
 * Sets an ESX host system's hostname from its short host name plus domain, and its display name
 * from its VMware name, each only when that field's naming policy is Vsync.
 */
package com.meldaro.uptime.vmware.update.hostname;

import com.meldaro.uptime.vmware.HostSystem;

class HostSystemHostnameUpdater extends HostnameUpdater {
    private final HostSystem hostSystem;

    public HostSystemHostnameUpdater(HostSystem hostSystem) {
        this.hostSystem = hostSystem;
    }

    @Override
    protected void setHostname() {
        if (!vsyncHostnameUpdatesEnabled(hostSystem))
            return;

        // For example, "esx01" and "lab" give "esx01.lab"; a null short name sets the hostname to
        // null.
        hostSystem.setHostname(makeFullHostSystemHostname(hostSystem.getShortHostName(), hostSystem.getDomainName()));
    }

    @Override
    protected void setDisplayName() {
        if (!vsyncDisplayNameUpdatesEnabled(hostSystem))
            return;
        setDisplayName(hostSystem);
    }
}
