/*
 * Probes one address over SNMP on port 161 with the community string set through setReadCommunity
 * and a 100 ms timeout. When the discovery result does not start with "ERR", the system
 * description is stored on that address's result in the tracker. An IOException leaves the result
 * without a description.
 */
package com.meldaro.uptime.base.command.autodiscovery;

import com.meldaro.uptime.autodiscovery.AutoDiscoveryResult;
import com.meldaro.uptime.autodiscovery.AutoDiscoveryResultTracker;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.discovery.SnmpDiscoveryPerformer;

import java.io.IOException;

public class SnmpProbeTask extends AutoDiscoveryTask
{

    private String readCommunity;
    
    public SnmpProbeTask(AutoDiscoveryResultTracker tracker, String ip) 
    {
        super(tracker, ip);
    }

    @Override
    protected void doCheck(String ip) 
    {
        doSnmpProbe(ip, readCommunity);
    }

    private void doSnmpProbe(String ip, String readCommunity) 
    {
        Parameters map = new Parameters();
        map.put("hostname", ip);
        map.put("read-community", readCommunity);
        map.put("snmp-port", "161");
        SnmpDiscoveryPerformer performer = new SnmpDiscoveryPerformer();
        performer.setTimeoutInMillis(100);
        try {
            String result = performer.performDiscovery(map);
            // A result starting with "ERR" counts as failure and records nothing.
            if (!result.startsWith("ERR"))
            {
                AutoDiscoveryResult systemResult = tracker.getSystemByIp(ip);
                systemResult.setSnmpSystemDescription(performer.getSysDescription());
            }
        } catch (IOException e) {
            //do nothing;
        }
    }

    
    
    /**
     * Must be called before the task runs, since doCheck passes this value to the probe.
     */
    public void setReadCommunity(String readCommunity) 
    {
       this.readCommunity = readCommunity;
    }
}
