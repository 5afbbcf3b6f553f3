/*
 * Discovers a node by ping and returns the platform label given at construction when the node
 * answers. When the relevant pingable flag is off, pinging is skipped and the label is returned
 * directly. Otherwise four pings are sent with the parameters' timeout.
 */
package com.meldaro.uptime.erdc.discovery;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.util.PingResult;
import com.meldaro.uptime.base.util.Pinger;
import com.meldaro.uptime.erdc.helper.CommonMonitorParameters;

import java.io.IOException;

public class PingDiscoveryPerformer implements DiscoveryPerformer {
    private final String platform;

    public PingDiscoveryPerformer(final String platform) {
        this.platform = platform;
    }

    @Override
    public String performDiscovery(final Parameters parameters) throws IOException {
        if (!isDevicePingable(parameters)) {
            return platform;
        }

        final PingResult pingerResult = pingNode(parameters);

        if (!pingerResult.isHostAvailableForPing()) {
            return "ERR " + pingerResult.getErrorString();
        } else if (pingerResult.getPercentLoss() == 0) {
            return platform;
        } else {
            return "ERR Could not ping this " + platform + ". Is it pingable?";
        }

    }

    private boolean isDevicePingable(final Parameters parameters) {
        // The device label reads the global setting when global SNMP credentials are used and its
        // own flag otherwise; every other label reads the pingable flag.
        if ("device".equals(platform)) {
            if (parameters.getBoolean("use_global_snmp_credentials")) {
                return Uptime.getGlobalDevicePingable();
            } else {
                return parameters.getBoolean("device_pingable");
            }
        } else {
            return parameters.getBoolean("pingable");
        }
    }

    private PingResult pingNode(final Parameters parameters) {
        final Pinger pinger = new Pinger();
        final CommonMonitorParameters commonMonitorParameters = new CommonMonitorParameters(parameters);
        pinger.setTimeout(commonMonitorParameters.getTimeout());
        pinger.setNumberOfPings(4);
        // The host name is read straight from the raw parameters, not from
        // CommonMonitorParameters.
        final String hostname = parameters.getString("hostname");
        return pinger.ping(hostname);
    }
}
