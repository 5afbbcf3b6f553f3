/*
 * Checks that LegacyDateParser.parseDate reads the same minute-precision timestamp with and
 * without two trailing seconds digits, comparing each result against a Date built by ObjectMother.
 */
package com.meldaro.uptime.erdc.performance.statistics.test;

import com.meldaro.uptime.erdc.performance.statistics.LegacyDateParser;

import java.text.ParseException;
import java.util.Date;

import junit.framework.TestCase;

public class LegacyDateParserTest extends TestCase {
	
	private static final String testGoodDateString = "200509111314";
	private Date expectedDate = null; 
	
	public void testParseExampleDateString() throws ParseException {
		Date result = LegacyDateParser.parseDate(testGoodDateString);
		// The dates are compared through toString, so both sides are rendered in the default time
		// zone and match to whole seconds.
		assertEquals(expectedDate.toString(), result.toString());
	}
	
	public void testParseExampleDateStringWithSeconds() throws ParseException {
		Date result = LegacyDateParser.parseDate(testGoodDateString+"00");
		assertEquals(expectedDate.toString(), result.toString());
	}
	
	protected void setUp() throws Exception {
		ObjectMother mother = new ObjectMother();
		expectedDate = mother.createCalendar20050911131400();
	}

}
