/*
 * Checks the window end that PullLengthCalculator computes for several hour settings, with each
 * test starting at the epoch.
 */
package com.meldaro.uptime.base.ems.catchup;

import java.util.Date;

import junit.framework.TestCase;

public class PullLengthCalculatorTest extends TestCase {
	
	private PullLengthCalculator chunker;
	final long oneHourInMillis = 3600000;
	final long oneMinInMillis = 60000;

	@Override
	protected void setUp() throws Exception {
		this.chunker = new PullLengthCalculator();
		// A start of epoch zero makes the returned time in milliseconds equal the window length
		// itself.
		chunker.setStartTime(new Date(0));
	}
	
	public void testChunkSimple() {
		chunker.setHoursPerPull(1);
		Date x = chunker.calculate();
		assertEquals(oneHourInMillis, x.getTime());
	}
	
	public void testChunkDefaultsToThousandHours() {
		chunker.setHoursPerPull(0);
		Date x = chunker.calculate();
		// Zero hours gives zero minutes, which is at most 1, so the 1000-hour fallback applies:
		// 3,600,000,000 ms.
		assertEquals(1000 * oneHourInMillis, x.getTime());
	}
	
	public void testChunkNormal() {
		chunker.setHoursPerPull(1000);
		Date x = chunker.calculate();
		assertEquals(1000 * oneHourInMillis, x.getTime());
	}
	
	public void testChunkJustLargerThanOneMinute() {
		chunker.setHoursPerPull(100);
		Date x = chunker.calculate();
		assertEquals(100 * oneHourInMillis, x.getTime());
	}

}
