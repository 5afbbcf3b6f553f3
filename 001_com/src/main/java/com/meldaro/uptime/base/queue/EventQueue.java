package com.meldaro.uptime.base.queue;

import com.meldaro.uptime.base.event.ERDCEvent;
import com.meldaro.uptime.base.event.erdc.RunningInstances;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * Queue of ERDC events ordered by their natural ordering, holding at most one pending event per
 * ERDC instance id, with a single shared instance reached through getEventQueue.
 */
public class EventQueue {
    private PriorityBlockingQueue<ERDCEvent> queue = new PriorityBlockingQueue<ERDCEvent>();

    private static EventQueue eventQueue = new EventQueue();
    /**
     * Instance ids with an event in the queue; add puts an id here and getNext removes it, so it
     * must change together with queue.
     */
    private Set<Long> idsScheduled = new HashSet<Long>();
    private RunningInstances runningErdcs = RunningInstances.getInstance();

    public static EventQueue getEventQueue() {
        return eventQueue;
    }

    public static void setEventQueueForTesting(EventQueue e) {
        EventQueue.eventQueue = e;
    }

    public static void scheduleEvent(ERDCEvent event) {
        if (event.schedule()) {
            EventQueue.getEventQueue().add(event);
        }
    }

    public static void scheduleEventImmediatly(ERDCEvent event) {
        event.setScheduledFor(new Date());
        EventQueue.getEventQueue().add(event);
    }

    /**
     * Add another event to the queue.
     *
     * @param event that should be added to the queue.
     */
    public synchronized void add(ERDCEvent event) {
        // Adding for an instance that is already queued or running first drops its queued events,
        // so the new event replaces them rather than joining them.
        Long instanceId = event.getErdcInstanceId();
        if (isInstanceScheduled(instanceId)) {
            removeStaleEventsWithInstanceId(instanceId);
        }
        idsScheduled.add(instanceId);
        queue.add(event);
    }

    /**
     * Check if instance with this id has already been scheduled or is running.
     *
     * @param instanceId id of instance we're checking.
     * @return true if this instance is present.
     */
    private boolean isInstanceScheduled(Long instanceId) {
        return idsScheduled.contains(instanceId) || runningErdcs.isInstanceAlreadyRunning(instanceId);
    }

    /**
     * Find next event that wants to run. Next event should not be in the future more than millisInFuture
     *
     * @param millisInFuture how much to look into the future
     * @return event ready to execute, or null if no event is due within millisInFuture milliseconds.
     */
    public synchronized ERDCEvent getNext(long millisInFuture) {
        // Leaves the queue untouched when it is empty or the head is due later than now plus
        // millisInFuture; for example with 500 the head must be scheduled earlier than 500 ms from
        // now.
        if (!isEventReady(queue.peek(), millisInFuture))
            return null;
        ERDCEvent event = queue.remove();
        Long consumedInstanceId = event.getErdcInstanceId();
        idsScheduled.remove(consumedInstanceId);
        return event;
    }

    private boolean isEventReady(ERDCEvent ue, long millisInFuture) {
        Date cutoff = new Date(System.currentTimeMillis() + millisInFuture);
        // before is strict, so an event due exactly at the cutoff is not ready yet.
        return ue != null && ue.getScheduledFor().before(cutoff);
    }

    public int size() {
        return queue.size();
    }

    public boolean isEmpty() {
        return queue.isEmpty();
    }

    public synchronized void clear() {
        queue.clear();
        idsScheduled.clear();
    }

    public static void setEventQueue(EventQueue eventQueue) {
        EventQueue.eventQueue = eventQueue;
    }

    /**
     * Extract all events in the queue.
     *
     * @return sorted list in the order in which they should execute.
     */
    public Collection<ERDCEvent> getAllEvents() {
        // Copies the queue and sorts the copy, since iterating a priority queue does not return
        // its elements in priority order.
        List<ERDCEvent> events = new ArrayList<ERDCEvent>(queue);
        Collections.sort(events);
        return events;
    }

    private void removeStaleEventsWithInstanceId(Long erdcInstanceId) {
        // Works on the queue of the shared instance returned by getEventQueue, not necessarily
        // this object's own queue.
        PriorityBlockingQueue<ERDCEvent> underlyingQueue = EventQueue.getEventQueue().queue;
        // Iterates over a snapshot array so events can be removed from the live queue during the
        // loop.
        ERDCEvent[] events = underlyingQueue.toArray(new ERDCEvent[]{});
        for (ERDCEvent event : events) {
            if (erdcInstanceId.equals(event.getErdcInstanceId())) {
                underlyingQueue.remove(event);
            }
        }
    }

    /**
     * Add the event to queue ensuring only one is in there.
     *
     * @param event we want to add.
     */
    public synchronized void scheduleNewEvent(ERDCEvent event) {
        Long instanceId = event.getErdcInstanceId();

        if (!isInstanceScheduled(instanceId)) {
            add(event);
        }
    }
}
