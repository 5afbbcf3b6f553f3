/*
 * Pings one IP with a 6-second timeout. When the host answers, a reverse lookup runs and the
 * hostname is stored on the tracker's result for that IP. Lookup failures are logged, not
 * rethrown.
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

/**
 * Sends a ping to the provided IP address.  If the host is pingable,
 * the hostname will be retrieved and set in the tracker.
 */
public class PingCheckTask extends AutoDiscoveryTask {
    
    private Logger logger = LogManager.getLogger(PingCheckTask.class);
    
    public PingCheckTask(AutoDiscoveryResultTracker tracker, String ip) {
        super(tracker, ip);
    }

    @Override
    protected void doCheck(String ip) {
        boolean hostFound = false;
        try {
            hostFound = pingIp(ip);
            if (hostFound) {
                AutoDiscoveryResult systemResult = tracker.getSystemByIp(ip);
                InetAddress address = InetAddress.getByName(ip);
                // getHostName falls back to the textual IP when reverse lookup fails, so a
                // hostname is always set for a found host.
                String hostname = address.getHostName();
                systemResult.setHostname(hostname);
            }
        } catch (IOException e) {
            logger.error("counldn't find hostname for " + ip + ", " + e.getMessage());
        }
    }

    private boolean pingIp(String ip) {
        Pinger pinger = new Pinger();
        pinger.setTimeout(Seconds.ONE_SECOND.times(6));
        PingResult pingResult = pinger.ping(ip);
        // A host counts as found only if it is pingable and its loss is below 100. For example, a
        // pingable result reporting 100.0 percent loss is treated as not found.
        return pingResult.isHostPingable() && pingResult.getPercentLoss().doubleValue() != 100.0;
    }
}
