/*
 * Host filter that accepts every host, returning all of them in order.
 */
package com.meldaro.uptime.base.display.report.hostfilter;

import com.meldaro.uptime.base.entity.UptimeHost;

public class AcceptAllHostFilter extends HostFilter {

    @Override
    public boolean accept(UptimeHost t) {
        return true;
    }
}
