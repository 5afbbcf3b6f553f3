/*
 * Pings one address with a six-second timeout. If the ping succeeds, it reverse-resolves the
 * address and stores the hostname on that address's result in the tracker. An unreachable host is
 * left untouched, and a lookup IOException is only logged.
 */
package com.meldaro.uptime.base.command.autodiscovery;

import com.meldaro.uptime.autodiscovery.AutoDiscoveryResult;
import com.meldaro.uptime.autodiscovery.AutoDiscoveryResultTracker;
import com.meldaro.uptime.base.util.PingResult;
import com.meldaro.uptime.base.util.Pinger;
import com.meldaro.uptime.base.util.Seconds;

import java.io.IOException;
import java.net.InetAddress;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class PingCheckTask extends AutoDiscoveryTask {
    private final static Logger logger = LogManager.getLogger(PingCheckTask.class);
    
    public PingCheckTask(AutoDiscoveryResultTracker tracker, String ip) {
        super(tracker, ip);
    }

    @Override
    protected void doCheck(String ip) 
    {
        boolean hostFound = false;
        try 
        {
            hostFound = pingIp(ip);
            if (hostFound)
            {
                AutoDiscoveryResult systemResult = tracker.getSystemByIp(ip);
                InetAddress address = InetAddress.getByName(ip);
                // If the reverse lookup fails, InetAddress.getHostName returns the address text
                // itself, so the hostname can be the IP string.
                String hostname = address.getHostName();
                systemResult.setHostname(hostname);
            }
        } 
        catch (IOException e) 
        {
            logger.error("counldn't find hostname for " + ip + ", " + e.getMessage());
        }
    }

    private boolean pingIp(String ip) 
    {
        Pinger pinger = new Pinger();
        // Timeout is six seconds: one second multiplied by 6.
        pinger.setTimeout(Seconds.ONE_SECOND.times(6));
        PingResult pingResult = pinger.ping(ip);
        return pingResult.isHostSuccessfullyPingable();
    }

}
