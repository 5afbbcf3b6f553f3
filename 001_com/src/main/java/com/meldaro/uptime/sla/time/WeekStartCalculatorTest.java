/*
 * Checks that Tuesday, Jan 15, 2008 at 16:07:23 maps to a week starting Sunday, Jan 13 at
 * midnight. The expected string contains EST, so the test passes only with a US Eastern default
 * time zone.
 */
package com.meldaro.uptime.sla.time;

import java.util.Calendar;
import java.util.Date;

import junit.framework.TestCase;

public class WeekStartCalculatorTest extends TestCase {
	
	private WeekStartCalculator calculator;
	@Override
	protected void setUp() throws Exception {
		calculator = new WeekStartCalculator();
	}
	public void testCalculate() {
		Calendar c = Calendar.getInstance();
		// Month 0 is January in Calendar.
		c.set(2008, 0, 15, 16, 7, 23);
		Date someDay = c.getTime();
		calculator.calculate(someDay);
		Date startOfWeek = calculator.getStartDate();
		assertEquals("Sun Jan 13 00:00:00 EST 2008", startOfWeek.toString());			
	}
}
