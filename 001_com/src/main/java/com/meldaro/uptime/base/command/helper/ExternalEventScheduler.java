/*
 * Wraps an externally produced run result and its instance id in an ERDCEvent and puts it on
 * EventQueue for immediate scheduling.
 */
package com.meldaro.uptime.base.command.helper;

import com.meldaro.uptime.base.event.ERDCEvent;
import com.meldaro.uptime.base.queue.EventQueue;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;

public class ExternalEventScheduler {

	public void scheduleExternalEvent(Long instanceId, ErdcRunResult runResult) {
		ERDCEvent event = new ERDCEvent();
		event.setInstanceId(instanceId);
		event.setExternalRunResult(runResult);
		EventQueue.scheduleEventImmediatly(event);
	}
	
}
