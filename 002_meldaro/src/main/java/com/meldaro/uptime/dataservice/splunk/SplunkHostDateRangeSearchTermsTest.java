/*
 * Tests the host and date-range search terms against strings built here with the same five-minute
 * offsets and Splunk date format. setUp fixes the transition time and precomputes the expected
 * start and end strings. Each test then changes hostname or lastTransition, and generateTerms
 * rebuilds the terms from those fields.
 */
package com.meldaro.uptime.dataservice.splunk;

import com.meldaro.uptime.base.display.DateFormatFactory;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;

import junit.framework.TestCase;

public class SplunkHostDateRangeSearchTermsTest extends TestCase {
	private SplunkHostDateRangeSearchTerms searchTerms;
	private Calendar lastTransition;
	private String hostname;
	private String endString;
	private String startString;

	@Override
	protected void setUp() throws Exception {
		// Starts from the current time. The set call below replaces the date and time fields but
		// leaves the milliseconds alone.
		lastTransition = Calendar.getInstance();
		int year = 2007;
		int month = Calendar.JANUARY;
		int day = 27;
		int hour = 0;
		int minute = 0;
		int second = 0;
		lastTransition.set(year, month, day, hour, minute, second);

		// don't consider testing milliseconds just yet
		lastTransition.set(Calendar.MILLISECOND, 0);
		hostname = "elinux";
		searchTerms = new SplunkHostDateRangeSearchTerms(hostname, lastTransition.getTime());

		// Computed while lastTransition is still set, so tests that null it afterwards still have
		// these strings to compare against.
		startString = getStartString();
		endString = getEndString();
	}
	
	public void testDefaultSplunkQuery() {
		assertSearchTerms(
				"host=" + hostname,
				"starttime=" + startString,
				"endtime=" + endString);
	}
	
	public void testDontCalculateTimeWindowWithNullTransition() {
		// Once the time is null, only the host term is expected.
		lastTransition = null;
		assertSearchTerms("host=" + hostname);
	}

	public void testDontIncludeHostWithNullHost() {
		hostname = null;
		assertSearchTerms(
				"starttime=" + startString,
				"endtime=" + endString);
	}
	
	public void testEmptyTermsWithNoTransitionAndSystem() {
		hostname = null;
		lastTransition = null;
		assertEquals(0, generateTerms().size());
	}

	/**
	 * Reads hostname and lastTransition at call time and turns a null Calendar into a null Date.
	 */
	private Collection<String> generateTerms() {
		Date time = null;
		if (lastTransition != null){
			time = lastTransition.getTime(); 
		}
		searchTerms = new SplunkHostDateRangeSearchTerms(hostname, time);
		return searchTerms.getSearchTerms();
	}

	/**
	 * Checks count and membership only, so the order of the generated terms does not matter.
	 */
	private void assertSearchTerms(String ... expectedSearchTerms) {
		Collection<String> generatedTerms = generateTerms();
		assertEquals(expectedSearchTerms.length, generatedTerms.size());
		
		for (String expected : expectedSearchTerms) {
			assertTrue(generatedTerms.contains(expected));
		}
	}

	private String getEndString() {
		Date end = createDateFromLastTimeWithOffset(5);
		return format(end);
	}

	private String format(Date date) {
		SimpleDateFormat splunkFormat = DateFormatFactory.createSplunkFormat();
		return splunkFormat.format(date.getTime());
	}

	private String getStartString() {
		Date start = createDateFromLastTimeWithOffset(-5);
		return format(start);
	}

	/**
	 * Example: an offset of -5 from 00:00 on 27 Jan 2007 gives 23:55 on 26 Jan 2007.
	 */
	private Date createDateFromLastTimeWithOffset(int offset) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(lastTransition.getTimeInMillis());
		cal.add(Calendar.MINUTE, offset);
		return cal.getTime();
	}
}
