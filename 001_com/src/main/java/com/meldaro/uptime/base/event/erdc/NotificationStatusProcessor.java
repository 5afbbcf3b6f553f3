/*
 * Turns one check result into the next saved state of an ERDC instance and decides which
 * notification it triggers. getNotificationStatus normalises the returned status, resolves an
 * intermediate state and records the check time and output on prevStatus. It then hands every
 * state change to the ERDCStateProcessor. An OK result can yield RECOVERY, while a non-OK result
 * yields PROBLEM or starts a recheck. prevStatus is changed in place throughout, and the logger
 * and processor can be replaced through their setters.
 */
package com.meldaro.uptime.base.event.erdc;

import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.event.ERDCEvent;
import com.meldaro.uptime.base.queue.EventQueue;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;
import com.meldaro.uptime.logging.LogMessageFormatter;

import org.apache.log4j.Logger;

public class NotificationStatusProcessor {


    /**
     * The logger and processor fields are protected and replaceable by setters, so subclasses and
     * callers can swap them.
     */
    protected Logger logger = Logger.getLogger(NotificationStatusProcessor.class);

    protected ERDCStateProcessor processor = new ERDCStateProcessor();

    public NotificationStatus getNotificationStatus(ERDCEvent event, ErdcRunResult result, ErdcCurrentStatus prevStatus) {

        ErdcInstanceWrapper instance = event.getErdcInstance();
        String returnedState = getReturnedState(result.getStatus(), instance);
        // The last-check time is stamped before the state is decided. A state processor may stamp
        // it again, as the recheck processor does.
        prevStatus.setLastCheck(System.currentTimeMillis());

        // determine intermediate state
        ErdcSavedState intermediateState = determineIntermediateState(instance, result, returnedState, prevStatus);

        // A null message is stored as an empty string, so the current output is never null.
        String message = result.getMessage();
        if (message == null) {
            message = "";
        }

        prevStatus.setCurrentOutput(message);
        NotificationStatus notify;

        if (intermediateState.isOK()) {

            logger.debug(LogMessageFormatter.formatErdcMessage(instance, "Processing Intermediate OK state"));

            // shouldNotifyOnOkResponse clears the bad state when it returns RECOVERY, so it must
            // run before the transition is chosen.
            notify = shouldNotifyOnOkResponse(event, prevStatus);

            if (notify == NotificationStatus.RECOVERY) {
                processor.transitionToRecoveredState(event,prevStatus);
            } else {
                processor.transitionToOkState(event,prevStatus);
            }


        } else {

            // UNKNOWN is converted to UNKNOWN_PENDING before the notification decision, so that
            // decision and any recheck use the pending form.
            if (intermediateState.equals(ErdcSavedState.UNKNOWN)) {
                intermediateState = ErdcSavedState.UNKNOWN_PENDING;
            }

            logger.debug(LogMessageFormatter.formatErdcMessage(instance,
                    "Processing Intermediate non-OK state"));

            notify = shouldNotifyOnNonOKResponse(event, prevStatus, intermediateState);

            // For an external instance, the states rotate even when notify is NONE.
            if (notify == NotificationStatus.PROBLEM || isExternalEvent(event)) {

                // rotate the old state to the first element in the history
                if (processor.rotateStates(event, prevStatus, intermediateState)) {

                    // a pending retry is cancelled and a normal check is scheduled instead
                    if (prevStatus.isRetrying()) {
                        // The retry is stopped before a normal ERDCEvent for the same instance is
                        // queued, so the instance leaves retry mode before its next check.
                        prevStatus.stopRetrying();
                        ERDCEvent normalCheck = new ERDCEvent(event.getErdcInstance());
                        EventQueue.scheduleEvent(normalCheck);
                    }
                }

                // This check applies to every branch above, including an external instance whose
                // notify is NONE.
                if (intermediateState.isCrit()) {
                    // if we're critical, mark downstream instances as down
                    processor.markDependentChecksDown(instance);
                }

            } else {
                // an "Unknown" or "Warning" check needs to be retried first to confirm.
                prevStatus.setRetrying(true);
                // The retrying flag is set before startRecheck, and the recheck receives the
                // state's string form.
                processor.startRecheck(event, prevStatus, intermediateState.getStringState());
            }

        }

        logger.debug(LogMessageFormatter.formatErdcMessage(instance,
                "Notify value is : " + notify));
        return notify;
    }


    private boolean isExternalEvent(ERDCEvent event) {

        return event.getErdcInstance().isExternal();
    }

    private ErdcSavedState determineIntermediateState(ErdcInstanceWrapper instance, ErdcRunResult result,
            String returnedState, ErdcCurrentStatus prevStatus) {
        ErdcSavedState intermediateState = null;

        // "TBD" means the check left the final state to the rules. Any other string, including the
        // CRIT default, is handed to processDefinitiveResponseState together with the current
        // recheck count.
        if (wasFinalStateCalculatedByErdc(returnedState)) {

            intermediateState = processor.processDefinitiveResponseState(instance, returnedState, prevStatus.getCurrentReCheck());
        } else {

            intermediateState = processor.applyRulesToFindDefinitiveState(instance, result);

        }
        return intermediateState;
    }

    private String getReturnedState(String status, ErdcInstanceWrapper erdcInstance) {
        if (status != null) {
            String message = "returned " + status + ", analyzing it";
            logger.debug(LogMessageFormatter.formatErdcMessage(erdcInstance, message));
        } else {
            logger.error(LogMessageFormatter.formatErdcMessage(erdcInstance,
                    "returned null status; setting to CRIT"));
            // A null status becomes "CRIT", which is not "TBD", so it is treated as a state the
            // check already calculated.
            status = "CRIT";
        }

        String returnedState = status;
        return returnedState;
    }

    private boolean wasFinalStateCalculatedByErdc(String returnedState) {
        return !"TBD".equals(returnedState);
    }

    public void setLogger(Logger logger) {
        this.logger = logger;
    }

    public void setProcessor(ERDCStateProcessor processor) {
        this.processor = processor;
    }

    protected NotificationStatus shouldNotifyOnOkResponse(ERDCEvent event, ErdcCurrentStatus prevStatus) {
        NotificationStatus notify;
        notify = NotificationStatus.NONE;

        if (wasInBadState(prevStatus)) {
            // was not okay, but now it is okay, so send a recovery message.
            notify = NotificationStatus.RECOVERY;
            // Clearing the bad state means the next OK in a row returns NONE. For example, a bad
            // state followed by OK gives RECOVERY, and a second OK gives NONE.
            prevStatus.setBadState(null);
        }

        logger.debug(LogMessageFormatter.formatErdcMessage(event.getErdcInstance(),
                "Previous Status: " + prevStatus.toString()));

        return notify;
    }

    private boolean wasInBadState(ErdcCurrentStatus prevStatus) {
        return prevStatus.getBadState() != null;
    }

    public NotificationStatus shouldNotifyOnNonOKResponse(ERDCEvent event, ErdcCurrentStatus prevStatus, ErdcSavedState newState) {
        NotificationStatus notify = NotificationStatus.NONE;

        // An external instance notifies as soon as its major state changes, skipping the count
        // reset and the recheck limit. When its state is unchanged it falls through to the normal
        // rules.
        if (isExternalEvent(event) && !isSameState(prevStatus, newState)) {
            return NotificationStatus.PROBLEM;
        }

        // Leaving an OK state restarts the consecutive notification count at 0.
        if (prevStatus.getCurrentState().isOK()) {
            // We've moved into a non-ok state - reset the consecutive
            // notification count
            prevStatus.setNotificationCount(0);
        }

        // For example, a previous WARN that was not a retry followed by a new WARN gives PROBLEM.
        // After a retry state, PROBLEM comes only once the recheck limit is reached, such as
        // currentReCheck 3 with maxRechecks 3.
        boolean shouldNotify = isSameNonRetryState(prevStatus, newState);
        if (shouldNotify
                || (prevStatus.getCurrentReCheck() >= event.getErdcInstance().getMaxRechecks())) {
            notify = NotificationStatus.PROBLEM;
        }

        return notify;
    }

    private boolean isSameNonRetryState(ErdcCurrentStatus prevStatus, ErdcSavedState newState) {
        if (prevStatus.getCurrentState().isRetry()) {
            // a previous retry state never counts as the same state
            return false;
        }
        return isSameState(prevStatus, newState);
    }

    private boolean isSameState(ErdcCurrentStatus prevStatus, ErdcSavedState newState) {
        // States are compared with sameMajorState, not by equality.
        return prevStatus.getCurrentState().sameMajorState(newState);
    }


}
