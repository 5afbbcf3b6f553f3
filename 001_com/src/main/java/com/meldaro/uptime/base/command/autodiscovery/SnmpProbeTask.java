/*
 * Probes one IP over SNMP with the given read community, port 161 and a 100 ms timeout. On success
 * it stores the system description on the tracker's result for that IP.
 */
package com.meldaro.uptime.base.command.autodiscovery;

import com.meldaro.uptime.autodiscovery.AutoDiscoveryResult;
import com.meldaro.uptime.autodiscovery.AutoDiscoveryResultTracker;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.discovery.SnmpDiscoveryPerformer;
import com.meldaro.uptime.erdc.snmp.SnmpErdcParameters;

public class SnmpProbeTask extends AutoDiscoveryTask {

    private String readCommunity;

    public SnmpProbeTask(AutoDiscoveryResultTracker tracker, String ip) {
        super(tracker, ip);
    }

    @Override
    protected void doCheck(String ip) {
        doSnmpProbe(ip, readCommunity);
    }

    private void doSnmpProbe(String ip, String readCommunity) {
        Parameters map = new Parameters();
        map.put("hostname", ip);
        map.put("read-community", readCommunity);
        // The port is fixed at 161 for every probe.
        map.put("snmp-port", "161");
        SnmpErdcParameters parameters = new SnmpErdcParameters(map);
        SnmpDiscoveryPerformer performer = new SnmpDiscoveryPerformer();

        // With only 100 ms allowed, a slow agent counts as a failed probe.
        performer.setTimeoutInMillis(100);
        String result = performer.performDiscovery(parameters);
        // Any result starting with "ERR" means failure and leaves the tracker unchanged. Every
        // other result is treated as success.
        if (!result.startsWith("ERR")) {
            AutoDiscoveryResult systemResult = tracker.getSystemByIp(ip);
            systemResult.setSnmpSystemDescription(performer.getSysDescription());
        }
    }
    
    public void setReadCommunity(String readCommunity) {
        this.readCommunity = readCommunity;
    }
}
