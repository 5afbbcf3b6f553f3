/*
 * Checks that a one-minute Minutes interval equals TimeInterval.ONE_MINUTE in both milliseconds
 * and seconds.
 */
package com.meldaro.uptime.base.util;

import junit.framework.TestCase;

public class MinutesTest extends TestCase {

	private long oneMinuteMillis = TimeInterval.ONE_MINUTE.asMilliseconds();
	private long oneMinuteSecs = TimeInterval.ONE_MINUTE.asSeconds();

	private TimeInterval minutes;

	@Override
	protected void setUp() throws Exception {
		// Minutes multiplies by 60, so this is a 60-second interval.
		minutes = new Minutes(1);
	}

	public void testAsMilliseconds() {
		assertEquals(oneMinuteMillis, minutes.asMilliseconds());
	}

	public void testAsSeconds() {
		assertEquals(oneMinuteSecs, minutes.asSeconds());
	}

}
