/*
 * Accepts members whose current state is UNKNOWN and reports UNKNOWN as the alert state.
 */
package com.meldaro.uptime.base.entity.application;

import com.meldaro.uptime.base.erdc.ErdcSavedState;

public class UnknownStatusFilter extends ApplicationMembershipStatusFilter {
    @Override
    protected boolean accept(ApplicationMembership member) {
        ErdcSavedState state = getCurrentState(member);
        return state.isUnknown();
    }

    @Override
    public String getAlertMessage() {
        // The fragment is empty, so any message built from it has no state wording.
        return "";
    }

    @Override
    protected ErdcSavedState getAlertState() {
        return ErdcSavedState.UNKNOWN;
    }
}
