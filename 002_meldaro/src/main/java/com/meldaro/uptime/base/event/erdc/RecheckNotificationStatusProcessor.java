/*
 * A NotificationStatusProcessor variant for recheck events that uses an ErdcRecheckStateProcessor
 * and replaces both decision rules. A non-OK result gives PROBLEM only when the event has no
 * remaining rechecks; otherwise it gives NONE, and the base class then starts another recheck. An
 * OK result stops retrying and queues a normal check before the base recovery test runs.
 */
package com.meldaro.uptime.base.event.erdc;

import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.event.ERDCEvent;
import com.meldaro.uptime.base.queue.EventQueue;

public class RecheckNotificationStatusProcessor extends NotificationStatusProcessor {
    public RecheckNotificationStatusProcessor() {
        // Replaces the ERDCStateProcessor that the superclass constructor has already created.
        this.processor = new ErdcRecheckStateProcessor();
    }

    @Override
    public NotificationStatus shouldNotifyOnNonOKResponse(ERDCEvent event, ErdcCurrentStatus status, ErdcSavedState newState) {
        NotificationStatus notificationStatus = NotificationStatus.NONE;

        // Only the event's remaining rechecks matter here; the external and same-state shortcuts
        // of the base class do not apply, and the notification count is not reset.
        if (!event.hasRemainingRechecks()) {
            logger.debug("Reached maximum recheck count");
            notificationStatus = NotificationStatus.PROBLEM;
        }

        return notificationStatus;
    }

    @Override
    protected NotificationStatus shouldNotifyOnOkResponse(ERDCEvent event, ErdcCurrentStatus status) {
        logger.debug("Stopping re-checks");
        // Every OK result ends the recheck cycle and queues a normal check, whether or not it
        // turns out to be a recovery.
        status.stopRetrying();

        ERDCEvent normalCheck = new ERDCEvent(event.getErdcInstance());
        EventQueue eventQueue = EventQueue.getInstance();
        eventQueue.scheduleEvent(normalCheck);

        // The base method may return RECOVERY and clear the bad state; only a NONE result takes
        // the OK transition here.
        NotificationStatus result = super.shouldNotifyOnOkResponse(event, status);

        if (result == NotificationStatus.NONE) {
            processor.transitionToOkState(event, status);
        }

        return result;
    }
}
