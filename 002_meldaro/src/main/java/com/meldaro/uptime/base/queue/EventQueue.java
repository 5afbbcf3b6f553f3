/*
 * Holds scheduled ERDCEvents in one process-wide priority queue ordered by the events' natural
 * ordering. The scheduling methods set an event's time and then add it, replacing any equal event
 * already queued. getNext hands out the head only when it falls due within a given window.
 */
package com.meldaro.uptime.base.queue;

import com.meldaro.uptime.base.event.ERDCEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;

public class EventQueue {
	private final PriorityBlockingQueue<ERDCEvent> queue = new PriorityBlockingQueue<ERDCEvent>();
	/**
	 * Shared instance; the protected constructor still lets subclasses and same-package tests
	 * build separate queues.
	 */
	private static EventQueue eventQueue = new EventQueue();

	protected EventQueue() {
	}
	
	public static EventQueue getInstance() {
		return eventQueue;
	}
	
	public void scheduleEvent(ERDCEvent event) {
		event.schedule();
		add(event);
	}

	public void scheduleEventNow(ERDCEvent event) {
		event.scheduleNow();
		add(event);
	}

	public void scheduleEventImmediately(ERDCEvent event) {
		event.setScheduledFor(new Date());
		add(event);
	}
	
	/**
	 * A priority queue does not re-sort an element whose time has changed, so any equal queued
	 * event is removed first and the new one is inserted at its own position.
	 */
	private void add(ERDCEvent event) {
		if (queue.contains(event)) {
			queue.remove(event);
		}
		queue.add(event);
	}

	/**
	 * Returns null if the queue is empty or the head is not due before now plus millisInFuture.
	 * For example, a head 10 s ahead is returned with an 11 000 ms window and held back with a 9
	 * 000 ms window.
	 */
	public ERDCEvent getNext(long millisInFuture) {
		if (!isEventReady(queue.peek(), millisInFuture)) {
			return null;
		}
		return queue.poll();
	}
	
	public List<ERDCEvent> peekAllEvents() {
		List<ERDCEvent> events = new ArrayList<ERDCEvent>(queue);
		Collections.sort(events);
		return events;
	}
	
	private boolean isEventReady(ERDCEvent event, long millisInFuture) {
		// a timeframe that would overflow when added to the current time counts as ready
		if (isTimeframeOutOfBounds(millisInFuture)) {
			return true;
		}
		
		long eventTimeframe = System.currentTimeMillis() + millisInFuture;
		Date cutoff = new Date(eventTimeframe);
		return event != null && event.getScheduledFor().before(cutoff);
	}
	
	private boolean isTimeframeOutOfBounds(long millisInFuture) {
		// Long.MAX_VALUE minus the current time is the largest window that can be added to now
		// without overflow.
		long remainingValueInLong = Long.MAX_VALUE - System.currentTimeMillis();
		return remainingValueInLong < millisInFuture;
	}


	/**
	 * Unlike the schedule methods, this keeps an equal event that is already queued, along with
	 * its time.
	 */
	public void scheduleNewEvent(ERDCEvent event) {
		if (!queue.contains(event)){
			add(event);
		}
		
	}
	
	
}
