/*
 * Creates an SnmpProbeTask for each IP and passes it the launcher's read community.
 * setReadCommunity must be called before tasks are created, or each task gets null.
 */
package com.meldaro.uptime.base.command.autodiscovery;

import com.meldaro.uptime.autodiscovery.AutoDiscoveryResultTracker;

/**
 * Launch SNMP probes for all IPs in the tracker.
 */
public class SnmpProbeLauncher extends AutoDiscoveryTaskLauncher {

    private String readCommunity;

    public SnmpProbeLauncher(AutoDiscoveryResultTracker tracker) {
        super(tracker);
    }

    @Override
    protected SnmpProbeTask getTask(String ip) {
        SnmpProbeTask taskToRun = new SnmpProbeTask(tracker, ip);
        taskToRun.setReadCommunity(readCommunity);
        return taskToRun;
    }
    
    public void setReadCommunity(String readCommunity) {
        this.readCommunity = readCommunity;
    }
}
