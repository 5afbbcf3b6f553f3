/*
 * Tests how HourlyComplianceIterator counts and steps through hours. The count is inclusive: the
 * hour starts of start and end are differenced in whole hours, and one is added.
 */
package com.meldaro.uptime.base.display.report.incidentpriority;

import com.meldaro.uptime.base.display.DateFormatFactory;
import com.meldaro.uptime.base.util.TimeInterval;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import junit.framework.TestCase;

public class HourlyComplianceIteratorTest extends TestCase {
    
    private SimpleDateFormat format = DateFormatFactory.createStandardFormatter();
    private HourlyComplianceIterator iterator;

    @Override
    protected void setUp() throws Exception {
        iterator = new HourlyComplianceIterator();
    }
    public void testGetNumberOfIterations() {
        Date start = new Date(0);
        Date end = new Date(TimeInterval.ONE_HOUR.asMilliseconds());
        
        // The hour starts are one hour apart, so 1 + 1 = 2. This holds where the default zone's
        // offset is a whole number of hours.
        assertEquals(2, iterator.getNumberOfIterations(start, end));
    }

    public void testGetNumberOfIterationsEdgeCase() throws ParseException {
        Date start = format.parse("2000-01-01 23:59:00");
        Date end = format.parse("2000-01-02 00:01:00");
        
        // The times are only two minutes apart but fall in the 23:00 and 00:00 hours, so they
        // count as two iterations.
        assertEquals(2, iterator.getNumberOfIterations(start, end));
    }

    public void testIncrementOneHourAtATime() throws ParseException {
        Date time = format.parse("2000-01-01 23:59:00");
        
        Calendar runningCalendar = Calendar.getInstance();
        runningCalendar.setTime(time);
        
        iterator.incrementCalendar(runningCalendar);
        String incrementedTime = format.format(runningCalendar.getTime());
        // One step adds an hour but keeps the minutes, rolling the date over at midnight.
        assertEquals("2000-01-02 00:59:00", incrementedTime);
    }

}
