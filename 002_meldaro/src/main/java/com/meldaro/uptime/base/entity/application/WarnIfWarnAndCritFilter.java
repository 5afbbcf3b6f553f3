/*
 * Accepts members in WARN or CRIT, so a critical member also counts toward a warning alert.
 */
package com.meldaro.uptime.base.entity.application;

public class WarnIfWarnAndCritFilter extends WarnFilter {
    @Override
    protected boolean accept(ApplicationMembership member) {
        return getCurrentState(member).isWarn() || getCurrentState(member).isCrit();
    }
}
