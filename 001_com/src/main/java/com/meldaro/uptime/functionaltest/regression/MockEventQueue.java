/*
 * Stands in for the event queue in tests: instead of scheduling events, it appends "scheduled "
 * plus each event's instance name to a log that toString returns.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.uptime.base.event.ERDCEvent;
import com.meldaro.uptime.base.queue.EventQueue;

class MockEventQueue extends EventQueue {
	StringBuffer	log	= new StringBuffer ();

	@Override
	public void scheduleEvent (ERDCEvent erdcEvent) {
		ERDCEvent event = erdcEvent;
		log.append ("scheduled " + event.getErdcInstance ().getName ());
	}

	@Override
	public String toString () {
		return log.toString ();
	}
}
