/*
 * Checks ValueCounter.calculateRate against a stored reading of 1 taken at 10 seconds.
 */
package com.meldaro.uptime.base.util.counter;

import junit.framework.TestCase;

public class ValueCounterTest extends TestCase
{
	private ValueCounter valueCounter;
	private Long counterValue = 1L, timeValue = 10L, newValue = 11L, newTime = 20L;

	@Override
	protected void setUp() throws Exception {
		valueCounter = new ValueCounter();
		valueCounter.setCounter(counterValue);
		valueCounter.setTimeInSeconds(timeValue);
	}

	/**
	 * A reading of 11 at 20 seconds is 10 more over 10 seconds, so the expected rate is 1.
	 */
	public void testCalculateRate() {
		Long rate = valueCounter.calculateRate(newValue, newTime);
		assertEquals(Long.valueOf(1), rate);
	}

	/**
	 * A counter with nothing stored, given null inputs, yields null rather than zero.
	 */
	public void testCalculateRateWithNulls() {
		valueCounter = new ValueCounter();
		Long rate = valueCounter.calculateRate(null, null);
		assertNull(rate);
	}
}
