/*
 * Decides whether a check result raises a problem, a recovery or no notification, and drives the
 * matching state change through the ERDCStateProcessor it holds. getNotificationStatus branches on
 * the intermediate state. An OK result goes through shouldNotifyOnOkResponse, which reports
 * RECOVERY only when the previous status still carries a bad state, and then clears it. A non-OK
 * result goes through shouldNotifyOnNonOKResponse, which reports PROBLEM for external monitors,
 * for a repeat of the same non-retry major state, or once rechecks reach the configured maximum. A
 * PROBLEM rotates states and may queue further events; any other non-OK outcome marks the status
 * as retrying and starts a recheck.
 */
package com.meldaro.uptime.base.event.erdc;

import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.event.ERDCEvent;
import com.meldaro.uptime.base.queue.EventQueue;
import com.meldaro.uptime.logging.LogMessageFormatter;

import org.apache.log4j.Logger;

public class NotificationStatusProcessor {
    protected static final Logger logger = Logger.getLogger(NotificationStatusProcessor.class);
    /**
     * Created in the constructor but replaceable: setProcessor swaps it (tests pass a fake), and
     * subclass constructors assign their own.
     */
    protected ERDCStateProcessor processor;

    public NotificationStatusProcessor() {
        processor = new ERDCStateProcessor();
    }

    public NotificationStatus getNotificationStatus(ERDCEvent event, final ErdcSavedState intermediateState, final ErdcCurrentStatus prevStatus) {
        NotificationStatus notificationStatus;
        ErdcInstanceWrapper instance = event.getErdcInstance();

        if (intermediateState.isOK()) {
            logger.debug(LogMessageFormatter.formatErdcMessage(instance, "Processing Intermediate OK state"));
            notificationStatus = shouldNotifyOnOkResponse(event, prevStatus);

            // Only a RECOVERY goes to the recovered state; a first or repeated OK takes the plain
            // OK transition.
            if (notificationStatus == NotificationStatus.RECOVERY) {
                processor.transitionToRecoveredState(event, prevStatus);
            } else {
                processor.transitionToOkState(event, prevStatus);
            }
        } else {
            ErdcSavedState intermediate = intermediateState;

            // UNKNOWN is remapped so that both the notify decision and any transition or recheck
            // see UNKNOWN_PENDING, never plain UNKNOWN.
            if (intermediateState.equals(ErdcSavedState.UNKNOWN)) {
                intermediate = ErdcSavedState.UNKNOWN_PENDING;
            }

            logger.debug(LogMessageFormatter.formatErdcMessage(instance, "Processing Intermediate non-OK state"));
            notificationStatus = shouldNotifyOnNonOKResponse(event, prevStatus, intermediate);

            if (notificationStatus == NotificationStatus.PROBLEM) {
                // External monitors with a positive alert interval get a new event queued that
                // carries the same external run result; an interval of zero or less queues
                // nothing.
                if (isExternalEvent(event) && getExternalCheckInterval(event) > 0) {
                   rescheduleExternalCheckEvent(event);
                }

                // rotateStates runs on every PROBLEM because it is evaluated first in the &&. A
                // normal check is queued and retrying stops only when rotation returns true while
                // the status was retrying.
                if (processor.rotateStates(event, prevStatus, intermediate) && prevStatus.isRetrying()) {
                    prevStatus.stopRetrying();

                    ERDCEvent normalCheck = new ERDCEvent(event.getErdcInstance());
                    EventQueue eventQueue = EventQueue.getInstance();
                    eventQueue.scheduleEvent(normalCheck);
                }
            } else {
                // The retrying flag is set before startRecheck, which receives the possibly
                // remapped state as a string.
                prevStatus.setRetrying(true);
                processor.startRecheck(event, prevStatus, intermediate.getStringState());
            }
        }

        logger.debug(LogMessageFormatter.formatErdcMessage(instance, "Notify value is : " + notificationStatus));

        return notificationStatus;
    }

    protected void rescheduleExternalCheckEvent(ERDCEvent event) {
        ERDCEvent newExternalCheckEvent = new ERDCEvent(event.getErdcInstance());
        newExternalCheckEvent.setExternalRunResult(event.getExternalRunResult());

        EventQueue eventQueue = EventQueue.getInstance();
        eventQueue.scheduleEvent(newExternalCheckEvent);
    }

    /**
     * The instance's alert interval doubles as the external check interval; only its sign is
     * tested here.
     */
    private int getExternalCheckInterval(ERDCEvent event) {
        return event.getErdcInstance().getAlertInterval();
    }

    private boolean isExternalEvent(ERDCEvent event) {
        return event.getErdcInstance().isExternal();
    }

    public void setProcessor(ERDCStateProcessor processor) {
        this.processor = processor;
    }

    protected NotificationStatus shouldNotifyOnOkResponse(ERDCEvent event, ErdcCurrentStatus status) {
        NotificationStatus toReturn = NotificationStatus.NONE;

        // A non-null bad state marks an earlier problem. Clearing it makes the recovery fire once:
        // OK after CRIT gives RECOVERY, and the next OK gives NONE.
        if (wasInBadState(status)) {
            toReturn = NotificationStatus.RECOVERY;
            status.setBadState(null);
        }

        logger.debug(LogMessageFormatter.formatErdcMessage(event.getErdcInstance(), "Previous Status: " + status.toString()));

        return toReturn;
    }

    private boolean wasInBadState(ErdcCurrentStatus status) {
        return status.getBadState() != null;
    }

    public NotificationStatus shouldNotifyOnNonOKResponse(ERDCEvent event, ErdcCurrentStatus status, final ErdcSavedState newState) {
        // The notification count restarts at 0 whenever a failure follows an OK state. This is
        // how, in the notification tests, ok, crit, ok, crit ends with a count of 1 rather than 2.
        if (status.getCurrentState().isOK()) {
            status.setNotificationCount(0);
        }

        // External monitors skip the recheck logic entirely, so even a configured recheck limit of
        // 10 still yields PROBLEM on the first failure.
        if (isExternalEvent(event)) {
            return NotificationStatus.PROBLEM;
        }

        // Example with maxRechecks 1 and recheck count 0: current CRIT and new CRIT give PROBLEM;
        // current CRIT and new WARN give NONE. With maxRechecks 0, any failure gives PROBLEM
        // because 0 >= 0.
        if (isSameNonRetryState(status, newState) || status.getCurrentReCheck() >= event.getErdcInstance().getMaxRechecks()) {
            return NotificationStatus.PROBLEM;
        }

        return NotificationStatus.NONE;
    }

    private boolean isSameNonRetryState(ErdcCurrentStatus status, final ErdcSavedState state) {
        // A retry state never counts as a repeat, so a run of retries ends only when the recheck
        // count reaches the limit.
        if (status.getCurrentState().isRetry()) {
            return false;
        }

        return isSameState(status, state);
    }

    private boolean isSameState(ErdcCurrentStatus status, final ErdcSavedState state) {
        return status.getCurrentState().sameMajorState(state);
    }
}
