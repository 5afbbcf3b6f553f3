/*
 * Keeps one scheduled thread pool per name, so callers asking for the same name share a pool, and
 * lets every registered pool be shut down together. Each BackgroundScheduler wraps a three-thread
 * ScheduledThreadPoolExecutor whose threads are named after the scheduler through
 * NamedThreadFactory.
 */
package com.meldaro.uptime.base;

import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.util.NamedThreadFactory;

import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BackgroundSchedulerFactory {

	private static ConcurrentHashMap<String, BackgroundScheduler> allSchedulers = new ConcurrentHashMap<String, BackgroundSchedulerFactory.BackgroundScheduler>();

	public static class BackgroundScheduler {

		private final ScheduledThreadPoolExecutor scheduler;

		private BackgroundScheduler(String name) {
			final NamedThreadFactory threadFactory = new NamedThreadFactory(name);
			this.scheduler = new ScheduledThreadPoolExecutor(3, threadFactory);
			// After shutdown, delayed tasks that have not started are dropped rather than run.
			scheduler.setExecuteExistingDelayedTasksAfterShutdownPolicy(false);
		}

		public void scheduleAtRecurringRate(Runnable command, TimeInterval recurringInterval) {
			// The initial delay is zero, so the first run starts at once; if any run throws,
			// ScheduledThreadPoolExecutor suppresses all later runs of that task.
			scheduler.scheduleAtFixedRate(command, 0, recurringInterval.asSeconds(), TimeUnit.SECONDS);
		}

		public void awaitTermination(TimeInterval timeToWait) throws InterruptedException {
			// Only waits and ignores the result; without a prior shutdown it simply returns once
			// the wait has elapsed.
			scheduler.awaitTermination(timeToWait.asSeconds(), TimeUnit.SECONDS);
		}

		public ScheduledFuture<?> schedule(Runnable task, int delay, TimeUnit unit) {
			return scheduler.schedule(task, delay, unit);
		}

		private void shutdown() {
			scheduler.shutdown();
		}
		
		public void remove(final Runnable runnable){
			scheduler.remove(runnable);
			// purge then drops any cancelled tasks still sitting in the pool's queue.
			scheduler.purge();
		}

	}

	public static BackgroundScheduler createScheduler(String name) {

		// A name seen before returns the pool already created for it instead of a new one.
		BackgroundScheduler backgroundScheduler = allSchedulers.get(name);

		if (backgroundScheduler == null) {
			backgroundScheduler = new BackgroundScheduler(name);
			allSchedulers.put(name, backgroundScheduler);
		}

		return backgroundScheduler;
	}

	/**
	 * Pools are shut down but stay in the map, so createScheduler with a known name afterwards
	 * returns a pool that accepts no new tasks.
	 */
	public static void shutDownAll() {

		Collection<BackgroundScheduler> values = allSchedulers.values();

		for (BackgroundScheduler backgroundScheduler : values) {
			backgroundScheduler.shutdown();
		}

	}

}
