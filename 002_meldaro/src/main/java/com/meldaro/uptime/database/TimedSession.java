/*
 * Watches how long a session stays open. The constructor records the creation time and starts a
 * background thread that polls once a second until 30 seconds have passed. If close() has not run
 * by then, it logs the stack trace of the code that opened the session. close() clears the shared
 * flag and, if the limit had already passed, logs how many whole seconds the session was open.
 */
package com.meldaro.uptime.database;

import com.meldaro.uptime.base.util.Seconds;
import com.meldaro.uptime.base.util.StackLogger;
import com.meldaro.uptime.base.util.TimeInterval;

import java.sql.Connection;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Specialization of a Session that can time how long it has been open for.
 * 
 */
public class TimedSession extends Session {

	private final TimeInterval timeToLive = new Seconds(30);
	private static final Logger logger = LogManager.getLogger(TimedSession.class);
	/**
	 * close() writes this on the caller's thread and the watchdog thread reads it; volatile makes
	 * the update visible there.
	 */
	private volatile boolean stillOpen = true;
	private final long creationTimeStamp;

	public TimedSession(Connection connection) {
		super(connection);

		Date creationDate = new Date();
		creationTimeStamp = creationDate.getTime();
		// Created here rather than in the watchdog, so its stack trace records the code that
		// opened the session.
		Throwable stack = new Throwable("session starting at "
				+ creationDate + "(" + creationDate.getTime()
				+ ") took longer than " + timeToLive + ", opened at:");

		Runnable timedTask = getTickingBomb(stack);
		runInBackground(timedTask);
	}

	private void runInBackground(Runnable timedTask) {
		// Each session gets its own single-thread executor. Calling shutdown() right after
		// execute() lets the submitted task run to the end and then lets the thread exit.
		ExecutorService executor = Executors.newSingleThreadExecutor();
		executor.execute(timedTask);
		executor.shutdown();
	}

	private Runnable getTickingBomb(final Throwable stack) {
		return new Runnable() {
			@Override
			public void run() {
				// The loop polls for the full 30 seconds even when the session closes early; only
				// the flag check below decides whether anything is logged.
				while (!hasTimeElapsed()) {
					sleep(TimeInterval.ONE_SECOND);
				}

				if (stillOpen) {
					dumpStack(stack, "Session took too long!");
				}
			}

			private void sleep(TimeInterval time) {
				try {
					long sleepTime = time.asMillisecondsAsLong();
					Thread.sleep(sleepTime);
				} catch (InterruptedException e) {
					logger.debug("Interrupted while ticking."); 
				}
			}
		};
	}

	private long getTimeToDie() {
		return creationTimeStamp + timeToLive.asMilliseconds();
	}

	@Override
	public void close() {
		super.close();
		stillOpen = false;
		if (hasTimeElapsed()) {
			long timeOpen = getTimeOpen();
			String message = "session (" + creationTimeStamp
					+ ") finally finished, open for " + timeOpen + " s";
			logger.error(message); 
		}
	}

	private long getTimeOpen() {
		Date end = new Date();
		long diff = end.getTime() - creationTimeStamp;
		// Integer division truncates to whole seconds, so 45,900 ms open reports 45.
		return diff / 1000;
	}

	private void dumpStack(Throwable throwable, String message) {
		StackLogger.error(this, throwable, message);
	}

	private boolean hasTimeElapsed() {
		// The comparison is strictly greater, so at exactly creation time plus 30,000 ms the limit
		// has not yet passed.
		return System.currentTimeMillis() > getTimeToDie();
	}

}
