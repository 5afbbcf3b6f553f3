/*
 * Decides notifications for recheck events. A non-OK result notifies only once the event has no
 * remaining rechecks. An OK result stops retrying, queues a normal ERDCEvent for the same
 * instance, and then defers to the base class, moving to OK when that yields NONE. The constructor
 * installs an ErdcRecheckStateProcessor, which setProcessor can later replace.
 */
package com.meldaro.uptime.base.event.erdc;

import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.event.ERDCEvent;
import com.meldaro.uptime.base.queue.EventQueue;

public class RecheckNotificationStatusProcessor extends NotificationStatusProcessor {

    public RecheckNotificationStatusProcessor() {
        this.processor = new ErdcRecheckStateProcessor();
    }

    @Override
    public NotificationStatus shouldNotifyOnNonOKResponse(ERDCEvent event, ErdcCurrentStatus status,
            ErdcSavedState state) {
        NotificationStatus notify = NotificationStatus.NONE;
        // The remaining count lives on the event, not the configuration. For example, 1 remaining
        // gives NONE and 0 gives PROBLEM.
        if (!event.hasRemainingRechecks()) {
            logger.debug("Reached maximum recheck count");
            notify = NotificationStatus.PROBLEM;
        }
        return notify;
    }

    @Override
    protected NotificationStatus shouldNotifyOnOkResponse(ERDCEvent event, ErdcCurrentStatus status) {
        logger.debug("Stopping re-checks");
        // Retrying is stopped and the normal check queued before the base decision, so an OK
        // always ends the recheck cycle.
        status.stopRetrying();
        ERDCEvent normalCheck = new ERDCEvent(event.getErdcInstance());
        EventQueue.scheduleEvent(normalCheck);
        NotificationStatus result = super.shouldNotifyOnOkResponse(event, status);
        // Nothing to notify: settle back into the OK state.
        if (result == NotificationStatus.NONE) {
            processor.transitionToOkState(event, status);
        }
        return result;
    }

}
