/*
 * Folds a set of application memberships into one alert state and message, starting from OK. Each
 * evaluate method counts the master (hostcheck) members that the filter accepts, under its own
 * rule: any, all, an exact number or a percentage. State only rises through setStatusIfWorse, so
 * several evaluate calls on one evaluator keep the worst result, and the message changes only when
 * the state rises.
 */
package com.meldaro.uptime.base.entity.application;

import com.meldaro.uptime.base.erdc.ErdcSavedState;

import java.util.Set;

public class ApplicationNotificationEvaluator {

    private ErdcSavedState currentStatus = ErdcSavedState.forState("OK");
    private String message = "All master services are OK";

    public ErdcSavedState getStatus() {
        return currentStatus;
    }

    public String getMessage() {
        return message;
    }

    public void evaluateAny(Set<ApplicationMembership> memberErdcs, ApplicationMembershipStatusFilter filter) {
        for (ApplicationMembership membership : memberErdcs) {
            if (isMemberInAlert(filter, membership)) {
                // When setStatusIfWorse returns false the loop keeps going, so a later accepted
                // member can still raise the state.
                if (setStatusIfWorse(filter.getAlertState())) {
                    message = "A master service monitor for this application is " + filter.getAlertMessage();
                    // don't want to check any more monitors now we have already found one
                    return;
                }
            }
        }
    }

    public void evaluateAll(Set<ApplicationMembership> memberErdcs, ApplicationMembershipStatusFilter filter) {
        int membersInAlert = 0;
        int totalMasterMembers = 0;
        for (ApplicationMembership membership : memberErdcs) {
            // isMemberInAlert already requires a master, so membersInAlert never exceeds
            // totalMasterMembers; for example, 3 masters with 2 accepted means no alert.
            if (isMemberInAlert(filter, membership)) {
                membersInAlert++;
            }
            if (isMasterService(membership)) {
                totalMasterMembers++;
            }
        }
        // note that if there are no master services this still raises an alert
        if (membersInAlert == totalMasterMembers) {
            // might already be a worse status
            if (setStatusIfWorse(filter.getAlertState())) {
                message = "All master service monitors for this application are " + filter.getAlertMessage();
            }
        }
    }
    
    public void evaluateNumber(Integer threshold, Set<ApplicationMembership> memberErdcs, ApplicationMembershipStatusFilter filter) {
        Integer numSystemsInAlert = 0;
        for (ApplicationMembership membership : memberErdcs) {
            if (isMemberInAlert(filter, membership)) {
                numSystemsInAlert++;
                // This runs after every increment but matches only an exact count, so with
                // threshold 2 and three accepted masters it fires at the second; a threshold of 0,
                // null or above the count never fires.
                alertIfThresholdMet(threshold, numSystemsInAlert, filter);
            }
        }
    }

    public void evaluatePercent(Integer threshold, Set<ApplicationMembership> memberErdcs, ApplicationMembershipStatusFilter filter) {
        Float monitorsInAlert = monitorsInAlertAsPercent(filter, memberErdcs);
        // With no master members the percentage is 0, so a threshold of 0 still alerts and reports
        // 0%; a null threshold fails on unboxing.
        if ((monitorsInAlert >= threshold) && setStatusIfWorse(filter.getAlertState())) {
            message = (int)(float) monitorsInAlert + "% of master service monitors for this application are " + filter.getAlertMessage();
        }
    }

    private void alertIfThresholdMet(Integer threshold, Integer numSystemsInAlert, ApplicationMembershipStatusFilter filter) {
        if (numSystemsInAlert.equals(threshold) && setStatusIfWorse(filter.getAlertState())) {
            // singular or plural?
            if (threshold > 1) {
                message = threshold + " master service monitors for this application are " + filter.getAlertMessage();
            } else {
                message = "1 master service monitor for this application is " + filter.getAlertMessage();
            }
        }
    }

    private boolean isMemberInAlert(ApplicationMembershipStatusFilter filter, ApplicationMembership membership) {
        return isMasterService(membership) && filter.accept(membership);
    }
    
    /**
     * The boolean lets callers rewrite the message only when the state actually rose.
     */
    private boolean setStatusIfWorse(ErdcSavedState newState) {
        if (newState.isWorseThan(currentStatus)) {
            currentStatus = newState;
            return true;
        }
        return false;
    }

    private float monitorsInAlertAsPercent(ApplicationMembershipStatusFilter filter, Set<ApplicationMembership> memberErdcs) {
        Integer monitorsInAlert = 0;
        Integer monitorsTotal = 0;
        for (ApplicationMembership membership : memberErdcs) {
            if (isMasterService(membership)) {
                monitorsTotal++;
                if (filter.accept(membership)) {
                    monitorsInAlert++;
                }
            }
        }
        // Integer division comes before the float cast, so 2 of 3 gives 66, not 66.67; with no
        // masters this gives 0.
        if (monitorsTotal == 0) {
            return 0f;
        }
        // Multiplying by 100 before dividing keeps the whole-number percentage; 1 of 3 gives 33,
        // so a threshold of 34 would not alert.
        return (float) ((monitorsInAlert * 100) / monitorsTotal);
    }

    private boolean isMasterService(ApplicationMembership membership) {
        return membership.isHostcheck();
    }

}
