/*
 * Keeps service level agreements that are not replicated.
 */
package com.meldaro.uptime.base.display.report.hostfilter;

import com.meldaro.uptime.base.entity.UptimeHost;

public class SlaFilter extends HostFilter {

    @Override
    public boolean accept(UptimeHost t) {
        return t.isServiceLevelAgreement() && !t.isReplicated();
    }
}
