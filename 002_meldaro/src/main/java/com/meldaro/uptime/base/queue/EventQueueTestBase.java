/*
 * Gives each queue test its own EventQueue and helpers to build events and pop the head.
 */
package com.meldaro.uptime.base.queue;

import com.meldaro.uptime.base.event.ERDCEvent;
import com.meldaro.uptime.base.util.Seconds;

import junit.framework.TestCase;

public abstract class EventQueueTestBase extends TestCase {

	protected EventQueue queue;

	@Override
	protected void setUp() {
		// A new instance for each test keeps tests apart from the shared singleton and from each
		// other.
		queue = new EventQueue();
	}

	protected void assertNextEventId(Long erdcInstanceId) {
		// Long.MAX_VALUE fails the overflow check, so the head is returned whatever its time.
		ERDCEvent nextEvent = queue.getNext(Long.MAX_VALUE);
		assertEquals(erdcInstanceId, nextEvent.getErdcInstanceId());
	}

	protected ERDCEvent getEvent(Long erdcInstanceId) {
		ERDCEvent erdcEvent = new ERDCEvent();
		erdcEvent.setInstanceId(erdcInstanceId);
		return erdcEvent;
	}

	protected ERDCEvent getEvent(Long erdcInstanceId, int secondsInFuture) {
		ERDCEvent erdcEvent = getEvent(erdcInstanceId);
		// Tests use this as the event's due offset from now.
		erdcEvent.setNextRuntime(new Seconds(secondsInFuture));
		return erdcEvent;
	}
}
