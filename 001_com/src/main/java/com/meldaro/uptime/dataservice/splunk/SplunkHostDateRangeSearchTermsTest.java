/*
 * Checks which search terms SplunkHostDateRangeSearchTerms gives for a transition at midnight on
 * 27 January 2007, and for a null host or time. Tests may null the host or calendar field first.
 * generateTerms then builds a fresh object from what is left, so the instance made in setUp is
 * never queried. The expected window strings are worked out here the same way: five minutes either
 * side, in the same factory format.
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
		lastTransition = Calendar.getInstance();
		lastTransition.set(2007, 0, 27, 0, 0, 0);
		// Calendar.set leaves the milliseconds of the current time in place, so they are zeroed to
		// make the transition exact.
		lastTransition.set(Calendar.MILLISECOND, 0);
		hostname = "testhost.example";
		searchTerms = new SplunkHostDateRangeSearchTerms(hostname, lastTransition.getTime());
		// Computed in setUp while lastTransition is still set, because tests that null it later
		// would otherwise reach a null calendar here.
		startString = getStartString();
		endString = getEndString();
	}

	public void testDefaultSplunkQuery() {
		assertSearchTerms("host::" + hostname, "starttime::" + startString, "endtime::" + endString);
	}

	public void testDontCalculateTimeWindowWithNullTransition() {
		lastTransition = null;
		assertSearchTerms("host::" + hostname);
	}

	public void testDontIncludeHostWithNullHost() {
		hostname = null;
		assertSearchTerms("starttime::" + startString, "endtime::" + endString);
	}

	public void testEmptyTermsWithNoTransitionAndSystem() {
		this.hostname = null;
		this.lastTransition = null;
		assertEquals(0, generateTerms().size());
	}

	private Collection<String> generateTerms() {
        Date time = null;
        if (lastTransition != null) {
            time = lastTransition.getTime();
        }
		searchTerms = new SplunkHostDateRangeSearchTerms(hostname, time);
		return searchTerms.getSearchTerms();
	}

	/**
	 * Order is not checked, only the count and that each expected term is present.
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

	private Date createDateFromLastTimeWithOffset(int offset) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(lastTransition.getTimeInMillis());
		cal.add(Calendar.MINUTE, offset);
		return cal.getTime();
	}
}
