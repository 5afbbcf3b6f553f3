/*
 * Rejects data centers, and applications or service level agreements that are replicated; every
 * other host passes, including non-replicated applications and SLAs.
 */
package com.meldaro.uptime.base.display.report.hostfilter;

import com.meldaro.uptime.base.entity.UptimeHost;

public class ServiceAvailabilityHostFilter extends HostFilter {

    @Override
    public boolean accept(UptimeHost t) {
        if (t.isDataCenter()) {
            return false;
        }
        if (t.isReplicated() && (t.isApplication() || t.isServiceLevelAgreement())) {
            return false;
        }
        return true;
    }
}
