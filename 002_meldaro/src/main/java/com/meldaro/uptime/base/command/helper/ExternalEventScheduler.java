/*
 * Builds an ERDCEvent for one instance that carries an externally produced run result, and queues
 * it on the shared EventQueue singleton for immediate processing.
 */
package com.meldaro.uptime.base.command.helper;

import com.meldaro.uptime.base.event.ERDCEvent;
import com.meldaro.uptime.base.queue.EventQueue;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;

/**
 * 
 * Schedules a single-shot external event for a specific instance.
 * 
 */
public class ExternalEventScheduler {

    public void scheduleExternalEvent(Long instanceId, ErdcRunResult runResult) {
        ERDCEvent event = new ERDCEvent();
        event.setInstanceId(instanceId);
        event.setExternalRunResult(runResult);
        EventQueue eventQueue = EventQueue.getInstance();
        // The event is queued to run immediately, not on a recurring schedule.
        eventQueue.scheduleEventImmediately(event);
    }
}
