/*
 * Drives ERDC event execution: a loop pulls due events from the shared EventQueue and hands each
 * to a fixed-size thread pool, with at most one task per ERDC instance id in flight. While every
 * entity is licensed it also saves collected performance stats every 15 minutes and queues events
 * for startup instances roughly every 59 seconds; otherwise each pass waits a minute. shutdown
 * sets a flag that ends the loop, and the pool is then shut down.
 */
package com.meldaro.uptime.base;

import com.meldaro.uptime.base.erdc.instance.ErdcInstanceIdListForStartupLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceSchedulingInfo;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterLoader;
import com.meldaro.uptime.base.event.Clock;
import com.meldaro.uptime.base.event.ERDCEvent;
import com.meldaro.uptime.base.queue.EventQueue;
import com.meldaro.uptime.base.util.Minutes;
import com.meldaro.uptime.base.util.Seconds;
import com.meldaro.uptime.base.util.StackLogger;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.license.LicenseManager;
import com.meldaro.uptime.resourcescan.AveragingStatCache;
import com.meldaro.uptime.resourcescan.PerfErdcStatCollector;
import com.meldaro.util.NamedThreadFactory;

import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

public class Launcher implements Runnable {

	/**
	 * One second in milliseconds, used both as the wait passed to the queue and as the idle sleep.
	 */
	private static final int CHECK_INTERVAL = TimeInterval.seconds(1).asMilliseconds();
	private static Launcher instance;
	private boolean stop;
	private final PerfErdcStatCollector collector;

	private static final Logger logger = Logger.getLogger(Launcher.class);

	private final Clock now = new Clock();

	private final ThreadPoolExecutor executor;
	private final BlockingQueue<Runnable> workQueue;

	private EventQueue queue;

	/**
	 * Instance ids whose event has been handed to the pool and not yet finished; the task's
	 * finally block removes the id, so an event that throws still frees its instance.
	 */
	private final Set<Long> backloggedErdcIds = new ConcurrentSkipListSet<Long>();

	public Launcher(int threads) {
		this.collector = new PerfErdcStatCollector(new AveragingStatCache());
		this.stop = false;
		workQueue = new LinkedBlockingQueue<Runnable>();
		// Core and maximum size are equal and the queue is unbounded, so the pool never grows past
		// threads and extra work waits in workQueue.
		executor = new ThreadPoolExecutor(threads, threads, 500L, TimeUnit.MILLISECONDS, workQueue);
		executor.setThreadFactory(getThreadFactory());
	}

	private ThreadFactory getThreadFactory() {

		/*
		 * Giving these threads meaningful names which will be visible in jstack
		 */

		ThreadFactory threadFactory = new NamedThreadFactory("idle ERDC Launcher Thread");

		return threadFactory;
	}

	public void run() {

		// getInstance returns this Launcher only once run has started, not after construction.
		setInstance(this);
		TimeInterval saveCollectionInterval = new Minutes(15);
		long lastSaveTime = now.getNowAsMilliseconds();

		TimeInterval dbCheckInterval = new Seconds(59);
		long lastDbCheck = now.getNowAsMilliseconds();

		ErdcParameterLoader.clearCache();
		// reschedule assigns queue, which runNextEvent reads, so it has to run before the loop.
		reschedule();

		while (!stop) {
			try {

				boolean uptimeHasLicenseForAllEntities = LicenseManager.allEntitiesHaveLicenses();
				
				if (uptimeHasLicenseForAllEntities) {
					logThreadPoolBacklogs();
					runNextEvent();

					// The test is strictly greater, so with 15 minutes the first save happens once
					// more than 900000 ms have passed since the loop began.
					if (millisecondsSince(lastSaveTime) > saveCollectionInterval.asMilliseconds()) {
						lastSaveTime = now.getNowAsMilliseconds();
						collector.saveStats();
					}

					if (millisecondsSince(lastDbCheck) > dbCheckInterval.asMilliseconds()) {
						lastDbCheck = now.getNowAsMilliseconds();
						scheduleNewInstances();
					}
				} else {
					logger.warn("You don't have a valid license or you have insufficient licences for the configured number of entities");
					Thread.sleep(TimeInterval.ONE_MINUTE.asMilliseconds());
				}

				// Thread.interrupted clears the flag as it checks it, and a set flag ends the
				// loop.
				if (Thread.interrupted()) break;

			} catch (InterruptedException e) {
				// Restores the interrupt status cleared by the exception before leaving the loop.
				Thread.currentThread().interrupt();
				break;
			} catch (Throwable t) {
				// Any other error is logged and the loop goes on to its next pass.
				StackLogger.error(this, t, "Launcher Thread problem");
			}
		}

		logger.info("Launcher being shutdown");
		// Queued tasks may still finish; new ones are refused, and this call does not wait for
		// them.
		executor.shutdown();
	}

	private void runNextEvent() throws InterruptedException {
		// When getNext returns null, the thread also sleeps CHECK_INTERVAL before the next pass.
		ERDCEvent event = queue.getNext(CHECK_INTERVAL);

		if (event == null) {
			Thread.sleep(CHECK_INTERVAL);
		} else {

			final Long erdcInstanceId = event.getErdcInstanceId();
			// When the instance still has a task in the pool, this event is not processed and this
			// method does not put it back on the queue.
			if (!backloggedErdcIds.contains(erdcInstanceId)) {
				backloggedErdcIds.add(erdcInstanceId);
				process(event);
			}
		}
	}

	private void logThreadPoolBacklogs() {
		int eventsToRun = workQueue.size();
		int activeCount = executor.getActiveCount();
		int totalThreads = executor.getMaximumPoolSize();
		int available = totalThreads - activeCount;

		// Warns only when waiting tasks outnumber pool threads: with 8 threads, 9 waiting tasks
		// log a warning and 8 do not.
		if (eventsToRun > totalThreads) {
			logger.warn("Thread pool backlog: Events in queue: " + eventsToRun + " Available: " + available + " Busy:" + activeCount);
		}
	}

	private void process(final ERDCEvent event) {
		Runnable task = new Runnable() {

			@Override
			public void run() {

				// Every task is given the same collector, which run saves every 15 minutes.
				event.setPerfErdcStatCollector(collector);

				try {
					event.process();
				} finally {
					final Long erdcInstanceId = event.getErdcInstanceId();
					backloggedErdcIds.remove(erdcInstanceId);
				}


			}
		};
		executor.execute(task);
	}

	private long millisecondsSince(long lastSaveTime) {
		return now.getNowAsMilliseconds() - lastSaveTime;
	}

	public void shutdown() {
		this.stop = true;
	}

	private void reschedule() {
		queue = EventQueue.getInstance();

		scheduleNewInstances();

	}

	/**
	 * Called once at startup and then about every 59 seconds, each time creating a new event for
	 * every instance the loader returns.
	 */
	private void scheduleNewInstances() {
		ErdcInstanceIdListForStartupLoader loader = new ErdcInstanceIdListForStartupLoader();
		List<ErdcInstanceSchedulingInfo> list = (List) loader.execute();
		Random random = new Random();

		for (ErdcInstanceSchedulingInfo info : list) {

			Long instanceId = info.getInstanceId();
			TimeInterval checkInterval = info.getCheckInterval();

			// Spreads first runs over the check interval: 300 seconds gives a start 0 to 299
			// seconds away, and an empty interval starts after 1 second.
			int randomDelay = 1;

			if (!checkInterval.isEmpty()) {
				randomDelay = random.nextInt(checkInterval.asSeconds());
			}

			ERDCEvent event = new ERDCEvent();
			event.setInstanceId(instanceId);
			event.setNextRuntime(new Seconds(randomDelay));
			queue.scheduleNewEvent(event);
		}
	}

	public QueueStats getQueueStats() {
		// The three counts are read one after another, so under load they describe slightly
		// different moments.
		QueueStats qs = new QueueStats(workQueue.size(), executor.getActiveCount(), executor.getMaximumPoolSize());
		return qs;
	}

	public static Launcher getInstance() {
		return instance;
	}

	public static void setInstance(Launcher instance) {
		Launcher.instance = instance;
	}

}
