/*
 * Keeps every host that is neither a service level agreement nor a data center.
 */
package com.meldaro.uptime.base.display.report.hostfilter;

import com.meldaro.uptime.base.entity.UptimeHost;

public class ElementsWithVisibleTransitionsFilter extends HostFilter {

    @Override
    boolean accept(UptimeHost t) {
        return !t.isServiceLevelAgreement() && !t.isDataCenter();
    }
}
