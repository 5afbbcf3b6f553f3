/*
 * Counts only CRIT members, but WarnFilter makes it report WARN and "in warning", so critical
 * members raise only a warning.
 */
package com.meldaro.uptime.base.entity.application;

public class OnlyWarnOnCritFilter extends WarnFilter {
    @Override
    protected boolean accept(ApplicationMembership member) {
        return getCurrentState(member).isCrit();
    }
}
