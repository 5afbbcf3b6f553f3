/*
 * Keeps hosts whose subtype id is 13; the override is protected, which widens the base class's
 * package access.
 */
package com.meldaro.uptime.base.display.report.hostfilter;

import com.meldaro.uptime.base.entity.UptimeHost;

public class VirtualCenterHostFilter extends HostFilter {

    @Override
    protected boolean accept(UptimeHost t) {
        return 13L == t.getHostSubtypeId();
    }
}
