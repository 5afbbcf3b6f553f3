/*
 * Keeps hosts that are monitored and not replicated; both conditions must hold.
 */
package com.meldaro.uptime.base.display.report.hostfilter;

import com.meldaro.uptime.base.entity.UptimeHost;

public class MonitoredHostFilter extends HostFilter {

    @Override
    protected boolean accept(UptimeHost host) {
        return host.isMonitored() && !host.isReplicated();
    }

}
