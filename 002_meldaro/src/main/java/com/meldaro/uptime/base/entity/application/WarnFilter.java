/*
 * Base for warning-level filters: the alert state is fixed at WARN and the message fragment at "in
 * warning". Subclasses decide through accept which members count.
 */
package com.meldaro.uptime.base.entity.application;

import com.meldaro.uptime.base.erdc.ErdcSavedState;

public abstract class WarnFilter extends ApplicationMembershipStatusFilter {
    @Override
    public ErdcSavedState getAlertState() {
        return ErdcSavedState.WARN;
    }

    @Override
    public String getAlertMessage() {
        return "in warning";
    }

}
