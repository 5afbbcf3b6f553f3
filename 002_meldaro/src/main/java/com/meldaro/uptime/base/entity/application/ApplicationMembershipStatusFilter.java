/*
 * Predicate base for ApplicationNotificationEvaluator: accept marks a member as in alert,
 * getAlertState gives the state to raise, and getAlertMessage gives the text ending the message.
 */
package com.meldaro.uptime.base.entity.application;

import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.ErdcSavedState;

public abstract class ApplicationMembershipStatusFilter {

    protected abstract boolean accept(ApplicationMembership membership);
    
    protected abstract ErdcSavedState getAlertState();
    
    /**
     * Needs the instance and its status loaded.
     */
    protected ErdcSavedState getCurrentState(ApplicationMembership membership) {
        ErdcCurrentStatus currentStatus = membership.getInstance().getCurrentStatus();
        ErdcSavedState currentState = currentStatus.getCurrentState();
        return currentState;
    }

    public abstract String getAlertMessage();

}
