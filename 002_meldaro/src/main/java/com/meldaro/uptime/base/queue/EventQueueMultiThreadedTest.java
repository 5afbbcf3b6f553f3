/*
 * Exercises EventQueue from ten pooled threads. Fifty events are scheduled concurrently in reverse
 * id order, with event N due N seconds ahead. They are then taken out either on one thread or by
 * concurrent tasks that each expect a given id. Each task first sleeps a random 0 to 19 ms so
 * submissions interleave differently from run to run. Because the queue orders by scheduled time,
 * insertion order must not change removal order.
 */
package com.meldaro.uptime.base.queue;

import com.meldaro.uptime.base.event.ERDCEvent;
import com.meldaro.util.NamedThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import junit.framework.Assert;

public class EventQueueMultiThreadedTest extends EventQueueTestBase {
	
	
	public void testInsert() {
		NamedThreadFactory factory = new NamedThreadFactory("Queue");
		insert50EventsBackwards(factory);
		assert50EventsSingleThread();
	}
	
	public void testRemove() {
		NamedThreadFactory factory = new NamedThreadFactory("Queue");
		insert50EventsBackwards(factory);
		assertGet50EventsMultiThread(factory);
	}

	private void assertGet50EventsMultiThread(NamedThreadFactory factory) {
		// Submits one removal task for each id from 1 to 50, then waits for the pool to finish.
		ExecutorService newFixedThreadPool = Executors.newFixedThreadPool(10, factory);
		for (long nextErdcInstanceId = 1; nextErdcInstanceId <= 50; nextErdcInstanceId++) {
			newFixedThreadPool.submit(new AssertRemoveTask(nextErdcInstanceId));
		}
		waitForAllEvents(newFixedThreadPool);		
	}

	private void assert50EventsSingleThread() {
		// Removes all fifty events on the calling thread; since event N is N seconds ahead, ids
		// must come out 1 through 50.
		for (Long nextErdcInstanceId = 1L; nextErdcInstanceId <= 50; nextErdcInstanceId++) {
			assertNextEventId(nextErdcInstanceId);
		}
	}

	private void insert50EventsBackwards(NamedThreadFactory factory) {
		ExecutorService newFixedThreadPool = Executors.newFixedThreadPool(10, factory);
		for (int nextErdcInstanceId = 50; nextErdcInstanceId >= 1; nextErdcInstanceId--) {
			newFixedThreadPool.submit(new AddTask(nextErdcInstanceId, nextErdcInstanceId));
		}
		waitForAllEvents(newFixedThreadPool);
	}

	private void waitForAllEvents(ExecutorService newFixedThreadPool) {
		try {
			// shutdown lets submitted tasks finish while refusing new ones; awaitTermination waits
			// at most 30 seconds, and its result is not checked.
			newFixedThreadPool.shutdown();
			newFixedThreadPool.awaitTermination(30, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			fail("Interrupted while waiting for all events to be inserted");
		}
	}
	
	private class AddTask implements Runnable {
		private final ERDCEvent event;
		
		public AddTask(int erdcInstanceId, int timeInFuture) {
			// The same number serves as id and as seconds ahead, so lower ids fall due sooner.
			this.event = getEvent(new Long(erdcInstanceId), timeInFuture);
		}
		@Override
		public void run() {
			try {
				Thread.sleep((long) (Math.random() * 20));
				// scheduleNewEvent skips an equal event that is already queued; every id here is
				// distinct, so all fifty are added.
				queue.scheduleNewEvent(event);
			} catch (InterruptedException e) {
				Assert.fail("Thread interrupted while running single event "+event.getErdcInstanceId());
			}

		}
		
	}
	
	private class AssertRemoveTask implements Runnable {
		private final Long expectedId;
		
		public AssertRemoveTask(Long expectedrdcInstanceId) {
			this.expectedId = expectedrdcInstanceId;
		}

		@Override
		public void run() {
			try {
				Thread.sleep((long) (Math.random() * 20));
				assertNextEventId(expectedId);
			} catch (InterruptedException e) {
				Assert.fail("Thread interrupted while removing single event "+expectedId);
			}

		}
		
	}

}
