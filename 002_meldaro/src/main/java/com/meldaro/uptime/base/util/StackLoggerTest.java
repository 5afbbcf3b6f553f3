/*
 * Tests StackLogger by capturing log4j events at two appenders and checking each event's logger
 * name, level, rendered text and attached throwable. setUp sets this class's logger to DEBUG,
 * turns developer mode off, installs a recording Random and attaches a TestingFilter to each
 * appender; tearDown undoes each step. Each test logs through StackLogger, then builds its
 * expected text from the log ids that FakeRandom recorded, so ids must be read in the order they
 * were drawn. In normal mode the main appender gets the message plus an id suffix and no
 * throwable, while the exceptions appender gets the id, a space, the message and the throwable.
 */
package com.meldaro.uptime.base.util;

import com.google.common.collect.ImmutableList;
import com.meldaro.uptime.test.TestingFilter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import junit.framework.TestCase;

import org.apache.log4j.Appender;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;

public class StackLoggerTest extends TestCase
{
	/**
	 * The assertions expect StackLogger to log under the caller's class name, so this logger's
	 * level decides what reaches the main appender.
	 */
	private final static Logger logger = LogManager.getLogger(StackLoggerTest.class);
	private final static String LogMessage = "test log message";
	private final static String LogFormat = "test log format #%d";
	private final static int LogArgument = 1;
	/**
	 * Must equal String.format(LogFormat, LogArgument): "#%d" with 1 gives "#1".
	 */
	private final static String LogFormattedMessage = "test log format #1";

	/**
	 * Collects the events seen by the main appender; the assertions read its events list in order.
	 */
	private final TestingFilter uptimeFilter = new TestingFilter();
	/**
	 * Collects the events seen by the exceptions appender on StackLogger's own logger.
	 */
	private final TestingFilter uptimeExceptionsFilter = new TestingFilter();
	/**
	 * A single instance is shared by the logging calls and the assertions, which require that
	 * exact object on the events.
	 */
	private final Throwable throwable = new Throwable();

	private org.apache.log4j.Level oldLevel;
	private FakeRandom logIdRandom;

	/**
	 * Records each nextInt(int) result as a bracketed base-36 string, e.g. 100 becomes "[2s]"
	 * because 100 = 2*36 + 28; tests use these strings as the expected log ids.
	 */
	private static class FakeRandom extends Random
	{
		/**
		 * One entry per nextInt(int) call, in call order; other Random methods are not recorded.
		 */
		private final List<String> logIds = new ArrayList<String>();

		@Override
		public int nextInt(int n)
		{
			int i = super.nextInt(n);
			logIds.add("[" + Integer.toString(i, 36) + "]");
			return i;
		}
	}

	private Appender getUptimeAppender()
	{
		// The main appender sits on the com.meldaro logger, so events from this class's logger
		// reach it through log4j's logger hierarchy.
		return getAppender("com.meldaro", "UPTIME");
	}

	private Appender getUptimeExceptionsAppender()
	{
		return getAppender(StackLogger.class.getName(), "UPTIME_EXCEPTIONS");
	}

	/**
	 * Fails the test at once when the appender is not configured, so a missing log4j setup shows
	 * as a clear failure instead of a NullPointerException in setUp.
	 */
	private Appender getAppender(String loggerName, String appenderName)
	{
		Logger logger = LogManager.getLogger(loggerName);
		Appender appender = logger.getAppender(appenderName);
		if (appender == null) {
			fail("Can't find " + appenderName + " appender for " + loggerName);
		}
		return appender;
	}


	@Override
	public void setUp()
	{
		// Saved so tearDown can restore it; testThreshold also changes the level.
		oldLevel = logger.getLevel();
		logger.setLevel(org.apache.log4j.Level.DEBUG);
		// Normal mode is the baseline; the developer tests switch it on themselves.
		StackLogger.setDeveloper(false);

		logIdRandom = new FakeRandom();
		// Installed before any logging so the first id drawn in a test is at index 0.
		StackLogger.setRandom(logIdRandom);

		getUptimeAppender().addFilter(uptimeFilter);
		getUptimeExceptionsAppender().addFilter(uptimeExceptionsFilter);
	}

	@Override
	public void tearDown()
	{
		logger.setLevel(oldLevel);
		StackLogger.setDeveloper(false);
		// A plain Random replaces the recorder so ids drawn after the test stop filling a list
		// nobody reads.
		StackLogger.setRandom(new Random());

		// clearFilters drops every filter on the appender, not only the one added in setUp.
		getUptimeAppender().clearFilters();
		getUptimeExceptionsAppender().clearFilters();

		uptimeFilter.events.clear();
		uptimeExceptionsFilter.events.clear();
	}

	public void testThreshold()
	{
		// With a WARN threshold, the DEBUG and INFO calls must not reach the main appender.
		logger.setLevel(org.apache.log4j.Level.WARN);

		StackLogger.debug(StackLoggerTest.class, throwable, LogMessage);
		StackLogger.info(StackLoggerTest.class, throwable, LogMessage);
		StackLogger.warn(StackLoggerTest.class, throwable, LogMessage);
		StackLogger.error(StackLoggerTest.class, throwable, LogMessage);

		// All four calls still draw ids, so the main appender's two events carry ids 2 and 3,
		// while the exceptions appender gets all four events, ids 0 to 3, each with the throwable.
		assertUptimeFilterContains(
			ImmutableList.of(org.apache.log4j.Level.WARN, org.apache.log4j.Level.ERROR),
			ImmutableList.of(
				LogMessage + StackLogger.getLogSuffix(logIdRandom.logIds.get(2)),
				LogMessage + StackLogger.getLogSuffix(logIdRandom.logIds.get(3))));
		assertUptimeExceptionsFilterContains(
			ImmutableList.of(org.apache.log4j.Level.DEBUG, org.apache.log4j.Level.INFO, org.apache.log4j.Level.WARN, org.apache.log4j.Level.ERROR),
			ImmutableList.of(
				logIdRandom.logIds.get(0) + " " + LogMessage,
				logIdRandom.logIds.get(1) + " " + LogMessage,
				logIdRandom.logIds.get(2) + " " + LogMessage,
				logIdRandom.logIds.get(3) + " " + LogMessage), throwable);
	}

	public void testDebug()
	{
		StackLogger.debug(StackLoggerTest.class, throwable, LogMessage);

		// The main event is the message followed by StackLogger's suffix for the first id, and it
		// must carry no throwable.
		assertUptimeFilterContains(org.apache.log4j.Level.DEBUG,
			LogMessage + StackLogger.getLogSuffix(logIdRandom.logIds.get(0)));
		assertUptimeExceptionsFilterContains(org.apache.log4j.Level.DEBUG,
			logIdRandom.logIds.get(0) + " " + LogMessage, throwable);
	}

	public void testInfo()
	{
		StackLogger.info(StackLoggerTest.class, throwable, LogMessage);

		assertUptimeFilterContains(org.apache.log4j.Level.INFO,
			LogMessage + StackLogger.getLogSuffix(logIdRandom.logIds.get(0)));
		assertUptimeExceptionsFilterContains(org.apache.log4j.Level.INFO,
			logIdRandom.logIds.get(0) + " " + LogMessage, throwable);
	}

	public void testWarn()
	{
		StackLogger.warn(StackLoggerTest.class, throwable, LogMessage);

		assertUptimeFilterContains(org.apache.log4j.Level.WARN,
			LogMessage + StackLogger.getLogSuffix(logIdRandom.logIds.get(0)));
		assertUptimeExceptionsFilterContains(org.apache.log4j.Level.WARN,
			logIdRandom.logIds.get(0) + " " + LogMessage, throwable);
	}

	public void testError()
	{
		StackLogger.error(StackLoggerTest.class, throwable, LogMessage);

		assertUptimeFilterContains(org.apache.log4j.Level.ERROR,
			LogMessage + StackLogger.getLogSuffix(logIdRandom.logIds.get(0)));
		assertUptimeExceptionsFilterContains(org.apache.log4j.Level.ERROR,
			logIdRandom.logIds.get(0) + " " + LogMessage, throwable);
	}

	public void testDebugFormat()
	{
		// An instance is passed here instead of a Class, yet the assertions still expect events
		// under StackLoggerTest's class name.
		StackLogger.debug(new StackLoggerTest(), throwable, LogFormat, LogArgument);

		assertUptimeFilterContains(org.apache.log4j.Level.DEBUG,
			LogFormattedMessage + StackLogger.getLogSuffix(logIdRandom.logIds.get(0)));
		assertUptimeExceptionsFilterContains(org.apache.log4j.Level.DEBUG,
			logIdRandom.logIds.get(0) + " " + LogFormattedMessage, throwable);
	}

	public void testInfoFormat()
	{
		StackLogger.info(new StackLoggerTest(), throwable, LogFormat, LogArgument);

		assertUptimeFilterContains(org.apache.log4j.Level.INFO,
			LogFormattedMessage + StackLogger.getLogSuffix(logIdRandom.logIds.get(0)));
		assertUptimeExceptionsFilterContains(org.apache.log4j.Level.INFO,
			logIdRandom.logIds.get(0) + " " + LogFormattedMessage, throwable);
	}

	public void testWarnFormat()
	{
		StackLogger.warn(new StackLoggerTest(), throwable, LogFormat, LogArgument);

		assertUptimeFilterContains(org.apache.log4j.Level.WARN,
			LogFormattedMessage + StackLogger.getLogSuffix(logIdRandom.logIds.get(0)));
		assertUptimeExceptionsFilterContains(org.apache.log4j.Level.WARN,
			logIdRandom.logIds.get(0) + " " + LogFormattedMessage, throwable);
	}

	public void testErrorFormat()
	{
		StackLogger.error(new StackLoggerTest(), throwable, LogFormat, LogArgument);

		assertUptimeFilterContains(org.apache.log4j.Level.ERROR,
			LogFormattedMessage + StackLogger.getLogSuffix(logIdRandom.logIds.get(0)));
		assertUptimeExceptionsFilterContains(org.apache.log4j.Level.ERROR,
			logIdRandom.logIds.get(0) + " " + LogFormattedMessage, throwable);
	}

	public void testDebugObject()
	{
		// The instance overload without format arguments must log the message unchanged.
		StackLogger.debug(new StackLoggerTest(), throwable, LogMessage);

		assertUptimeFilterContains(org.apache.log4j.Level.DEBUG,
			LogMessage + StackLogger.getLogSuffix(logIdRandom.logIds.get(0)));
		assertUptimeExceptionsFilterContains(org.apache.log4j.Level.DEBUG,
			logIdRandom.logIds.get(0) + " " + LogMessage, throwable);
	}

	public void testInfoObject()
	{
		StackLogger.info(new StackLoggerTest(), throwable, LogMessage);

		assertUptimeFilterContains(org.apache.log4j.Level.INFO,
			LogMessage + StackLogger.getLogSuffix(logIdRandom.logIds.get(0)));
		assertUptimeExceptionsFilterContains(org.apache.log4j.Level.INFO,
			logIdRandom.logIds.get(0) + " " + LogMessage, throwable);
	}

	public void testWarnObject()
	{
		StackLogger.warn(new StackLoggerTest(), throwable, LogMessage);

		assertUptimeFilterContains(org.apache.log4j.Level.WARN,
			LogMessage + StackLogger.getLogSuffix(logIdRandom.logIds.get(0)));
		assertUptimeExceptionsFilterContains(org.apache.log4j.Level.WARN,
			logIdRandom.logIds.get(0) + " " + LogMessage, throwable);
	}

	public void testErrorObject()
	{
		StackLogger.error(new StackLoggerTest(), throwable, LogMessage);

		assertUptimeFilterContains(org.apache.log4j.Level.ERROR,
			LogMessage + StackLogger.getLogSuffix(logIdRandom.logIds.get(0)));
		assertUptimeExceptionsFilterContains(org.apache.log4j.Level.ERROR,
			logIdRandom.logIds.get(0) + " " + LogMessage, throwable);
	}

	public void testDebugDeveloper()
	{
		// In developer mode both appenders get the bare message and the throwable with no id, so
		// FakeRandom's list is not read.
		StackLogger.setDeveloper(true);

		StackLogger.debug(StackLoggerTest.class, throwable, LogMessage);

		assertUptimeFilterContains(org.apache.log4j.Level.DEBUG, LogMessage, throwable);
		assertUptimeExceptionsFilterContains(org.apache.log4j.Level.DEBUG, LogMessage, throwable);
	}

	public void testInfoDeveloper()
	{
		StackLogger.setDeveloper(true);

		StackLogger.info(StackLoggerTest.class, throwable, LogMessage);

		assertUptimeFilterContains(org.apache.log4j.Level.INFO, LogMessage, throwable);
		assertUptimeExceptionsFilterContains(org.apache.log4j.Level.INFO, LogMessage, throwable);
	}

	public void testWarnDeveloper()
	{
		StackLogger.setDeveloper(true);

		StackLogger.warn(StackLoggerTest.class, throwable, LogMessage);

		assertUptimeFilterContains(org.apache.log4j.Level.WARN, LogMessage, throwable);
		assertUptimeExceptionsFilterContains(org.apache.log4j.Level.WARN, LogMessage, throwable);
	}

	public void testErrorDeveloper()
	{
		StackLogger.setDeveloper(true);

		StackLogger.error(StackLoggerTest.class, throwable, LogMessage);

		assertUptimeFilterContains(org.apache.log4j.Level.ERROR, LogMessage, throwable);
		assertUptimeExceptionsFilterContains(org.apache.log4j.Level.ERROR, LogMessage, throwable);
	}

	/**
	 * Passing null requires the main event to carry no throwable information.
	 */
	private void assertUptimeFilterContains(org.apache.log4j.Level level, String message)
	{
		assertUptimeFilterContains(level, message, null);
	}

	private void assertUptimeFilterContains(Collection<org.apache.log4j.Level> levels, Collection<String> messages)
	{
		assertUptimeFilterContains(levels, messages, null);
	}

	private void assertUptimeFilterContains(org.apache.log4j.Level level, String message, Throwable throwable)
	{
		assertUptimeFilterContains(Collections.singleton(level), Collections.singleton(message), throwable);
	}

	private void assertUptimeFilterContains(Collection<org.apache.log4j.Level> levels, Collection<String> messages, Throwable throwable)
	{
		// Main-appender events must be logged under this test class's name.
		assertFilterContains(uptimeFilter, StackLoggerTest.class.getName(),
							 levels, messages, throwable);
	}

	private void assertUptimeExceptionsFilterContains(org.apache.log4j.Level level, String message, Throwable throwable)
	{
		assertUptimeExceptionsFilterContains(Collections.singleton(level), Collections.singleton(message), throwable);
	}

	private void assertUptimeExceptionsFilterContains(Collection<org.apache.log4j.Level> levels, Collection<String> messages, Throwable throwable)
	{
		// Exception events must be logged under StackLogger's own class name.
		assertFilterContains(uptimeExceptionsFilter, StackLogger.class.getName(),
							 levels, messages, throwable);
	}

	private void assertFilterContains(TestingFilter filter, String name, Collection<org.apache.log4j.Level> levels,
									  Collection<String> messages, Throwable throwable)
	{
		// Checking the count first keeps the iterators below from running out and also catches
		// extra events.
		assertEquals(levels.size(), filter.events.size());

		final Iterator<org.apache.log4j.Level> levelIt = levels.iterator();
		final Iterator<String> messageIt = messages.iterator();
		// Pairs events with expected levels and messages by position, so the expected order must
		// match the logging order.
		for (LoggingEvent event : filter.events) {
			assertEquals(name, event.getLoggerName());
			assertEquals(levelIt.next(), event.getLevel());
			assertEquals(messageIt.next(), event.getRenderedMessage());

			if (throwable == null) {
				assertNull(event.getThrowableInformation());
			}
			else {
				assertNotNull(event.getThrowableInformation());
				// Throwable does not override equals, so this requires the very instance that was
				// logged.
				assertEquals(throwable, event.getThrowableInformation().getThrowable());
			}
		}
	}
}
