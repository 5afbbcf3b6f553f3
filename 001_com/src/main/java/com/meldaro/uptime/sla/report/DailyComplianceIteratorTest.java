/*
 * Checks the day count for one-day, cross-midnight and multi-day spans, with both end days
 * counted.
 */
package com.meldaro.uptime.sla.report;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import junit.framework.TestCase;

public class DailyComplianceIteratorTest extends TestCase {
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private DailyComplianceIterator iterator;
    
    @Override
    protected void setUp() throws Exception {
        iterator = new DailyComplianceIterator();
    }

    public void testGetNumberOfIterations() {
        // The two instants are exactly one day apart, so they fall on two distinct days and the
        // count is 2.
        Date start = new Date(0);
        Date end = new Date(1000*60*60*24);
        assertEquals(2, iterator.getNumberOfIterations(start, end));
    }

    public void testGetNumberOfIterationsEdgeCase() throws ParseException {
    	// The instants are only two minutes apart but fall on different dates, so each date counts
    	// and the result is 2.
    	Date start = format.parse("2000-01-01 23:59");
    	Date end = format.parse("2000-01-02 00:01");
    	assertEquals(2, iterator.getNumberOfIterations(start, end));
    }

    /**
     * A span over a daylight-saving change still counts each calendar day once.
     */
    public void testGetNumberOfIterationsOverDaylightSavingChange() throws ParseException {
    	// format parses in the JVM default time zone, so whether a clock change lies between these
    	// dates depends on that zone. Either way the start-of-day gap rounds to two days, giving
    	// 3.
    	Date start = format.parse("2010-03-13 12:00");
    	Date end = format.parse("2010-03-15 12:00");
    	assertEquals(3, iterator.getNumberOfIterations(start, end));
    }

}
