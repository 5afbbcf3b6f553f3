/*
 * Single-threaded tests of EventQueue: singleton access, the due window of getNext, ordering by
 * scheduled time, rescheduling, and the rule that scheduleNewEvent does not reschedule. Most tests
 * start from setupRandomOrder, which adds ids 1 to 4, due 10 to 40 seconds ahead, out of order.
 */
package com.meldaro.uptime.base.queue;

import com.meldaro.uptime.base.event.ERDCEvent;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceWrapper;
import com.meldaro.uptime.base.event.erdc.ErdcRecheckEvent;
import com.meldaro.uptime.base.util.Seconds;

import java.util.List;

public class EventQueueTest extends EventQueueTestBase {
	
	
	public void testSingletonQueue() {
		assertNotNull(EventQueue.getInstance());
		assertSame(EventQueue.getInstance(), EventQueue.getInstance());
	}
	
	public void testGetNoEvent() {
		// A fresh queue is empty, so getNext returns null.
		assertNull(queue.getNext(50));
	}
	
	public void testNormalGet() {
		queue.scheduleNewEvent(getEvent(1L, 10));
		// The event is 10 s ahead and the window is 11 s, so the event is due.
		Seconds timeIntervalToCheck = new Seconds(11);
		ERDCEvent next = queue.getNext(timeIntervalToCheck.asMillisecondsAsLong());
		assertNotNull(next);
		assertEquals(Long.valueOf(1L), next.getErdcInstanceId());	
	}
	
	public void testEventNotReady() {
		queue.scheduleNewEvent(getEvent(1L, 10));
		// The 9 s window ends before the event's 10 s time.
		Seconds timeIntervalToCheck = new Seconds(9);
		ERDCEvent next = queue.getNext(timeIntervalToCheck.asMillisecondsAsLong());
		assertNull(next);	
	}
	
	public void testQueueOrder() {
		setupRandomOrder();

		assertNextEventId(1L);
		assertNextEventId(2L);
		assertNextEventId(3L);
		assertNextEventId(4L);
	}
	
	public void testQueueRescheduling() throws InterruptedException {
		setupRandomOrder();
		// Rescheduling to the current time in the order 4, 3, 2, 1 puts every event ahead of its
		// old time, and the new times follow that order, so 4 comes out first.
		rescheduleInReverseOrder();
		
		assertNextEventId(4L);
		assertNextEventId(3L);
		assertNextEventId(2L);
		assertNextEventId(1L);
	}
	
	public void testScheduleImmediately() {
		setupRandomOrder();		
		// Event 5 is set to now, so it comes before events 10 to 40 s ahead.
		queue.scheduleEventImmediately(getEvent(5L));
		assertNextEventId(5L);
	}
	
	public void testScheduleNewEventDoesntReschedule() {
		queue.scheduleNewEvent(getEvent(1L, 10));
		// Same id as the queued event, so this call is ignored and the event stays 10 s ahead: a 2
		// s window finds nothing, and an 11 s window returns it.
		queue.scheduleNewEvent(getEvent(1L, 1));
		Seconds timeIntervalToCheck = new Seconds(2);
		ERDCEvent next = queue.getNext(timeIntervalToCheck.asMillisecondsAsLong());
		assertNull(next);
		timeIntervalToCheck = new Seconds(11);
		next = queue.getNext(timeIntervalToCheck.asMillisecondsAsLong());
		assertNotNull(next);
		assertEquals(Long.valueOf(1L), next.getErdcInstanceId());	

	}
	
	public void testSubClassesEqualParentClass() {
		queue.scheduleNewEvent(getEvent(1L, 10));
		// A recheck event with the same id counts as equal to the plain event, so scheduling it
		// replaces the queued one and leaves a single event.
		queue.scheduleEventImmediately(getChildEvent(1L));
		assertEquals(1, queue.peekAllEvents().size());
	}
	
	private ErdcRecheckEvent getChildEvent(Long erdcInstanceId) {
		ErdcInstanceWrapper instanceWrapper = new ErdcInstanceWrapper();
		instanceWrapper.setId(erdcInstanceId);
		ErdcRecheckEvent childEvent = new ErdcRecheckEvent(instanceWrapper);
		return childEvent;
	}

	public void testPeekAll() {
		setupRandomOrder();
		// peekAllEvents returns a sorted copy, so ids come back 1 to 4 without any being removed.
		List<ERDCEvent> allEvents = queue.peekAllEvents();
		Long index = 1L;
		for (ERDCEvent erdcEvent : allEvents) {
			assertEquals(index, erdcEvent.getInstanceId());
			index++;
		}
	}

	private void rescheduleInReverseOrder() throws InterruptedException {
		queue.scheduleEventImmediately(getEvent(4L));
		// Each 1 ms sleep makes the next Date later, keeping the four new times distinct and in
		// order.
		Thread.sleep(1);
		queue.scheduleEventImmediately(getEvent(3L));
		Thread.sleep(1);
		queue.scheduleEventImmediately(getEvent(2L));
		Thread.sleep(1);
		queue.scheduleEventImmediately(getEvent(1L));
		//need a slight delay here for time to actually change
		Thread.sleep(1);
	}

	private void setupRandomOrder() {
		queue.scheduleNewEvent(getEvent(1L, 10));
		queue.scheduleNewEvent(getEvent(4L, 40));
		queue.scheduleNewEvent(getEvent(3L, 30));
		queue.scheduleNewEvent(getEvent(2L, 20));
	}
}
