/*
 * Marks the tracker's result for an IP as already added when the tracker knows a system with that
 * IP. Otherwise nothing changes.
 */
package com.meldaro.uptime.base.command.autodiscovery;

import com.meldaro.uptime.autodiscovery.AutoDiscoveryResult;
import com.meldaro.uptime.autodiscovery.AutoDiscoveryResultTracker;

public class ExsistingSystemsCheckTask extends AutoDiscoveryTask {

    public ExsistingSystemsCheckTask(AutoDiscoveryResultTracker tracker, String ip) {
        super(tracker, ip);
    }

    @Override
    protected void doCheck(String ip) {
        if (tracker.doesSystemWithIpExsist(ip)) {
            AutoDiscoveryResult result = tracker.getSystemByIp(ip);
            result.setAdded(true);
        }
    }
    
}
