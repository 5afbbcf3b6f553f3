/*
 * Creates a WmiDiscoveryTask for each IP, using the launcher's tracker.
 */
package com.meldaro.uptime.base.command.autodiscovery;

import com.meldaro.uptime.autodiscovery.AutoDiscoveryResultTracker;

/**
 * Kicks off WMI checks for all available IPs.
 */
public class WmiCheckLauncher extends AutoDiscoveryTaskLauncher {
    
    public WmiCheckLauncher(AutoDiscoveryResultTracker tracker) {
        super(tracker);
    }

    @Override
    protected AutoDiscoveryTask getTask(String ip) {
        return new WmiDiscoveryTask(tracker, ip);
    }
}
