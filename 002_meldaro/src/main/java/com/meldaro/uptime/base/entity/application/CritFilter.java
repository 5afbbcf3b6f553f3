/*
 * Accepts members whose current state is CRIT. It reports CRIT as the alert state and "critical"
 * as the message fragment, which the evaluator builds into texts such as "... are critical".
 */
package com.meldaro.uptime.base.entity.application;

import com.meldaro.uptime.base.erdc.ErdcSavedState;

public class CritFilter extends ApplicationMembershipStatusFilter {
    @Override
    public boolean accept(ApplicationMembership member) {
        ErdcSavedState state = getCurrentState(member);
        return state.isCrit();
    }

    @Override
    public ErdcSavedState getAlertState() {
        return ErdcSavedState.CRIT;
    }

    @Override
    public String getAlertMessage() {
        return "critical";
    }
}
