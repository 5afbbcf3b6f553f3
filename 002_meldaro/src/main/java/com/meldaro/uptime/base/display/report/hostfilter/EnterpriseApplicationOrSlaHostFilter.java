/*
 * Accepts applications and service level agreements only when the host is not replicated: an
 * unreplicated application passes, but a replicated SLA does not.
 */
package com.meldaro.uptime.base.display.report.hostfilter;

import com.meldaro.uptime.base.entity.UptimeHost;

public class EnterpriseApplicationOrSlaHostFilter extends HostFilter {

    @Override
    protected boolean accept(UptimeHost host) {
        return !host.isReplicated() && isApplicationOrSla(host);
    }

    private boolean isApplicationOrSla(UptimeHost host) {
        return host.isApplication() || host.isServiceLevelAgreement();
    }

}
