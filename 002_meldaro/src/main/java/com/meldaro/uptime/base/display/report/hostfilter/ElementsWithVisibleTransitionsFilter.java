/*
 * Keeps hosts that are neither service level agreements nor data centers; every other host passes.
 */
package com.meldaro.uptime.base.display.report.hostfilter;

import com.meldaro.uptime.base.entity.UptimeHost;

public class ElementsWithVisibleTransitionsFilter extends HostFilter {

    @Override
    protected boolean accept(UptimeHost host) {
        return !host.isServiceLevelAgreement() && !host.isDataCenter();
    }

}
