/*
 * JUnit 3 tests for TimeIntervalFormat. setUp makes a new formatter for each test, so its default
 * unit starts as seconds. Most cases parse text, check the interval in milliseconds, then format
 * it back and compare with the expected canonical text.
 */
package com.meldaro.uptime.base.ems.datacenter.timeinterval;

import com.meldaro.uptime.base.util.TimeInterval;

import java.text.ParseException;
import java.util.concurrent.TimeUnit;

import junit.framework.TestCase;

public class TimeIntervalFormatTest extends TestCase {


	TimeIntervalFormat fmt;
	/**
	 * Used to turn a parsed result back into a count of days.
	 */
	private int secondsInADay = 86400;

	@Override
	protected void setUp() throws Exception {
		fmt = new TimeIntervalFormat();
	}

	/**
	 * With no default unit, a number without a letter must be rejected.
	 */
	public void testDoNotAllowDefaultUnit() {
		fmt.setDefaultUnit(null);
		try {
			fmt.parse("11");
			fail("Expected Parse Exception becase no unit was specified");
		} catch (ParseException e) {}
	}

	public void testParseWhenNoDefaultUnitSet() throws ParseException {
		fmt.setDefaultUnit(null);
		TimeInterval result = fmt.parse("11s");
		assertEquals(11, result.asSeconds());
	}

	/**
	 * 11 days is 950400 seconds; dividing by 86400 gives back 11.
	 */
	public void testSetDefaultUnitToDays() throws ParseException {
		fmt.setDefaultUnit(TimeUnit.DAYS);
		TimeInterval result = fmt.parse("11");
		assertEquals(11, result.asSeconds() / secondsInADay);
	}

	/**
	 * Empty text parses to zero and formats as "0". A bare "0" uses the default seconds unit.
	 */
	public void testZero() {
		assertRoundTrip("", 0, "0");
		assertRoundTrip("0", 0);
		assertRoundTrip("0s", 0, "0");
	}

	public void testSeconds() {
		assertRoundTrip("1s", 1);
		assertRoundTrip("10s", 10);
	}

	/**
	 * Seconds are regrouped into larger units on output; 90 becomes "1m30s".
	 */
	public void testSecondsOverflow() {
		assertRoundTrip("60s", 60, "1m");
		assertRoundTrip("90s", 90, "1m30s");
		assertRoundTrip("600s", 600, "10m");
	}

	public void testMinutesInput() {
		assertRoundTrip("1m", 60);
		assertRoundTrip("1m30s", 90);
		// 60 + 90 = 150 seconds, which formats as "2m30s".
		assertRoundTrip("1m90s", 150, "2m30s");
	}

	public void testHours() {
		assertRoundTrip("1h", 3600);
		assertRoundTrip("1h30m", 5400);

		assertRoundTrip("1h1s", 3601);
		assertRoundTrip("1h1m1s", 3661);
		assertRoundTrip("3661s", 3661, "1h1m1s");
	}
	public void testDays() {
		assertRoundTrip("1d", 86400);
		assertRoundTrip("86400s", 86400, "1d");
	}

	/**
	 * Changing the default unit on the same formatter affects later parses.
	 */
	public void testDefaultUnit() {
		fmt.setDefaultUnit(TimeUnit.MINUTES);
		assertRoundTrip("1", 60, "1m");
		fmt.setDefaultUnit(TimeUnit.HOURS);
		assertRoundTrip("1", 3600, "1h");
	}

	/**
	 * Outer spaces are trimmed, and space between a number and its unit is skipped.
	 */
	public void testCanonicalParsing() {
		assertRoundTrip(" 1s ", 1, "1s");
		assertRoundTrip("1 s", 1, "1s");
	}

	/**
	 * "d" has no digits before its unit. "11q" has an unknown letter. "-2m" starts with a
	 * non-digit. The last two fail because space after a unit is not skipped, so the next number
	 * reads zero digits.
	 */
	public void testErrors() {
		assertParseException("d");
		assertParseException("11q");
		assertParseException("-2m");

		assertParseException("1 m 1 D");
		assertParseException("1m 1s");
	}

	/**
	 * The test passes when a ParseException is thrown. Otherwise the wrongly parsed interval is
	 * shown in the failure.
	 */
	private void assertParseException(String string) {
		try {
			TimeInterval interval = fmt.parse(string);
			fail(string + " parsed as " + interval.toString());
		} catch (ParseException e) {
			//success.
		}
	}

	/**
	 * Expects the formatted output to equal the input text exactly.
	 */
	private void assertRoundTrip(String string, int seconds) {
		assertRoundTrip(string, seconds, string);
	}

	/**
	 * A ParseException is rethrown unchecked so that an unexpected parse failure makes the test
	 * error.
	 */
	private void assertRoundTrip(String string, int seconds, String expectedReturn) {
		try {
		    TimeInterval interval = fmt.parse(string);
		    assertEquals(seconds * 1000, interval.asMilliseconds());
		    assertEquals(expectedReturn, fmt.format(interval));
		} catch (ParseException e) {
			throw new RuntimeException(e);
		}
	}
}
