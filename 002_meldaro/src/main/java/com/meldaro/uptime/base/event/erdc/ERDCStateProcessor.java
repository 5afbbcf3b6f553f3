/*
 * Moves an ERDC current status between saved states for an event and queues rechecks. rotateStates
 * stamps the last check with the current time and the next check with the event's scheduled time,
 * then asks the status to transition, and records the new state only when the status accepts it.
 * The recovered path first clears the notification count and acknowledgement, then rotates to
 * OK_RECOVERY. startRecheck queues a recheck on the shared EventQueue and moves the status to a
 * retry state only on the first recheck.
 */
package com.meldaro.uptime.base.event.erdc;

import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.event.ERDCEvent;
import com.meldaro.uptime.base.queue.EventQueue;
import com.meldaro.uptime.logging.LogMessageFormatter;

import org.apache.log4j.Logger;

public class ERDCStateProcessor {

    private static final Logger logger = Logger.getLogger(ERDCStateProcessor.class);

    /**
     * Null until a rotateStates call succeeds; startRecheck never sets it.
     */
    protected ErdcSavedState transitionedState;

    public void transitionToOkState(ERDCEvent event, ErdcCurrentStatus status) {
        ErdcSavedState newState = ErdcSavedState.OK;
        rotateStates(event, status, newState);
    }

    public void transitionToRecoveredState(ERDCEvent event, ErdcCurrentStatus status) {
        ErdcSavedState newState = ErdcSavedState.OK_RECOVERY;
        status.setNotificationCount(0);
        status.setAcknowledged(false);
        status.setAcknowledgedByUserId(null);
        status.setAcknowledgedComment(null);
        rotateStates(event, status, newState);
    }

    public boolean rotateStates(ERDCEvent event, ErdcCurrentStatus status, ErdcSavedState newState) {
        status.setLastCheck(System.currentTimeMillis());
        status.setNextCheck(event.getScheduledFor());

        boolean result = status.transitionToState(newState);

        if (result) {
            transitionedState = newState;
        }

        return result;
    }

    public synchronized void startRecheck(ERDCEvent event, ErdcCurrentStatus status, String strState) {
        if (event.getErdcInstance().isExternal()) {
            logger.debug(LogMessageFormatter.formatErdcMessage(event.getErdcInstance(),
                    "Cannot start a recheck of an external check"));
            return;
        }

        // Example: a status with 0 rechecks gives check number 1, so this recheck also sets the
        // next check and moves the status to the retry form of strState, such as a CRIT string;
        // from the second recheck on only the counter rises.
        int checkNumber = status.getCurrentReCheck() + 1;

        ErdcRecheckEvent recheckEvent = new ErdcRecheckEvent(event.getErdcInstance());
        // The recheck event carries one fewer remaining recheck than the event it follows.
        recheckEvent.setRemainingRechecks(event.getRemainingRechecks() - 1);
        EventQueue eventQueue = EventQueue.getInstance();
        eventQueue.scheduleEvent(recheckEvent);
        logger.debug(LogMessageFormatter.formatErdcRecheckSchedulingMessage(event, checkNumber, recheckEvent));

        status.setCurrentReCheck(checkNumber);

        if (checkNumber == 1) {
            status.setNextCheck(event.getScheduledFor());
            ErdcSavedState newState = ErdcSavedState.forState(strState).setRetry();
            status.transitionToState(newState);
        }
    }

    public boolean isHostUp(String hostStatus) {
        // Only the exact string CRIT means down; any other value, null included, counts as up.
        return !"CRIT".equals(hostStatus);
    }

    public ErdcSavedState getTransitionedState() {
        return transitionedState;
    }

}
