/*
 * Checks the calendar iterators of this package against fixed 2008 dates. Each test builds a
 * TimeBlock, either parsed from an English phrase by TimePeriodParser or set up by hand, and wraps
 * it in one iterator with a start date. It then asserts the start, and sometimes the end, of the
 * first ContinuousTimeLine values returned by next(). Dates are parsed with SimpleDateFormat in
 * the default time zone, so every expected boundary is a local midnight or a local clock time.
 */
package com.meldaro.uptime.sla.time.timeline;

import com.meldaro.calendar.parsing.TimePeriodParser;
import com.meldaro.uptime.base.timeperiod.TimeBlock;
import com.meldaro.uptime.base.util.TimeInterval;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import junit.framework.TestCase;

public class TimeBlockIteratorTest extends TestCase {
    public void testMonthly() throws ParseException {
        Date d = getDate("2008-01-01");
        // Each monthly occurrence is expected to cover the whole day, from midnight of the 6th to
        // midnight of the 7th, and successive next() calls move on one month.
        TimeBlock block = getTimeBlock("Every month on the 6th");
        MonthlyTimeBlockIterator it = new MonthlyTimeBlockIterator(d, block);
        assertTrue(it.hasNext());
        ContinuousTimeLine ctl = it.next();
        
        assertEquals(getDate("2008-01-06"), new Date(ctl.getStart()));
        assertEquals(getDate("2008-01-07"), new Date(ctl.getEnd()));
        
        ctl = it.next();
        
        assertEquals(getDate("2008-02-06"), new Date(ctl.getStart()));
        assertEquals(getDate("2008-02-07"), new Date(ctl.getEnd()));
        
        ctl = it.next();
        
        assertEquals(getDate("2008-03-06"), new Date(ctl.getStart()));
        assertEquals(getDate("2008-03-07"), new Date(ctl.getEnd()));
    }
    
    public void testMonthlyStartingNextMonth() throws ParseException {
        // Starting on the 8th, past January's 6th, so the first block must fall in February.
        Date d = getDate("2008-01-08");
        TimeBlock block = getTimeBlock("Every month on the 6th");
        MonthlyTimeBlockIterator it = new MonthlyTimeBlockIterator(d, block);
        
        ContinuousTimeLine ctl = it.next();
        
        assertEquals(getDate("2008-02-06"), new Date(ctl.getStart()));
        assertEquals(getDate("2008-02-07"), new Date(ctl.getEnd()));
    }

    public void testWeekly() throws ParseException {
        // 1 January 2008 was a Tuesday, so the first Monday at or after the start is the 7th, and
        // each later call adds seven days: the 14th, then the 21st.
        Date d = getDate("2008-01-01");
        TimeBlock block = getTimeBlock("Every Mon");
        WeeklyTimeBlockIterator it = new WeeklyTimeBlockIterator(d, block);
        assertTrue(it.hasNext());
        ContinuousTimeLine ctl = it.next();
        
        assertEquals(getDate("2008-01-07"), new Date(ctl.getStart()));
        
        ctl = it.next();
        
        assertEquals(getDate("2008-01-14"), new Date(ctl.getStart()));
        
        ctl = it.next();
        
        assertEquals(getDate("2008-01-21"), new Date(ctl.getStart()));
    }
    
    public void testDaily() throws ParseException {
        Date d = getDate("2008-01-01");
        TimeBlock block = new TimeBlock();
        // Only the time of day of this 2005 date matters here: with an eight-hour duration the
        // expected blocks run from 09:00 to 17:00 on each day from the start.
        block.setDailyRecurrence(getDateTime("2005-08-24 09:00:00"));
        block.setDuration(TimeInterval.hours(8));
        DailyTimeBlockIterator it = new DailyTimeBlockIterator(d, block);
        ContinuousTimeLine ctl = it.next();
        
        assertEquals(getDateTime("2008-01-01 09:00:00"), new Date(ctl.getStart()));
        assertEquals(getDateTime("2008-01-01 17:00:00"), new Date(ctl.getEnd()));
        
        ctl = it.next();
        
        assertEquals(getDateTime("2008-01-02 09:00:00"), new Date(ctl.getStart()));
        assertEquals(getDateTime("2008-01-02 17:00:00"), new Date(ctl.getEnd()));
    }
    
    public void testDailyStartingNextDay() throws ParseException {
        // Starting at 13:00 is after that day's 09:00 start, so the block already under way is
        // skipped and the first one is on the next day.
        Date d = getDateTime("2008-01-01 13:00:00");
        TimeBlock block = new TimeBlock();
        block.setDailyRecurrence(getDateTime("2005-08-24 09:00:00"));
        block.setDuration(TimeInterval.hours(8));
        DailyTimeBlockIterator it = new DailyTimeBlockIterator(d, block);
        ContinuousTimeLine ctl = it.next();
        
        assertEquals(getDateTime("2008-01-02 09:00:00"), new Date(ctl.getStart()));
        assertEquals(getDateTime("2008-01-02 17:00:00"), new Date(ctl.getEnd()));
    }

    public void testOrdinal() throws ParseException {
        Date d = getDate("2008-01-01");
        // Tuesdays in January 2008 fall on the 1st, 8th and 15th, so the third is the 15th;
        // February's fall on the 5th, 12th and 19th.
        TimeBlock block = getTimeBlock("Every month on the third Tue");
        OrdinalTimeBlockIterator it = new OrdinalTimeBlockIterator(d, block);
        ContinuousTimeLine ctl = it.next();
        
        assertEquals(getDate("2008-01-15"), new Date(ctl.getStart()));
        
        ctl = it.next();
        
        assertEquals(getDate("2008-02-19"), new Date(ctl.getStart()));
    }

    public void testLastOrdinal() throws ParseException {
        Date d = getDate("2008-01-01");
        // The last Tuesday of January is the 29th; February 2008 has 29 days and its last Tuesday
        // is the 26th.
        TimeBlock block = getTimeBlock("Every month on the last Tue");
        LastOrdinalTimeBlockIterator it = new LastOrdinalTimeBlockIterator(d, block);
        ContinuousTimeLine ctl = it.next();
        
        assertEquals(getDate("2008-01-29"), new Date(ctl.getStart()));
        
        ctl = it.next();
        
        assertEquals(getDate("2008-02-26"), new Date(ctl.getStart()));
    }

    public void testYearly() throws ParseException {
        // The start is already past 27 January 2007, so the first yearly block is in 2008.
        Date d = getDate("2007-03-19");
        TimeBlock block = getTimeBlock("Every Jan 27");
        YearlyTimeBlockIterator it = new YearlyTimeBlockIterator(d, block);
        ContinuousTimeLine ctl = it.next();
        
        assertEquals(getDate("2008-01-27"), new Date(ctl.getStart()));
        
        ctl = it.next();
        
        assertEquals(getDate("2009-01-27"), new Date(ctl.getStart()));
    }

    private TimeBlock getTimeBlock(String text) throws ParseException {
        TimePeriodParser parser = new TimePeriodParser();
        List<TimeBlock> blocks = parser.parse(text);
        // Fails the test unless the phrase yields exactly one block.
        assertEquals(1, blocks.size());
        return blocks.get(0);
    }

    private Date getDate(String text) throws ParseException {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
        return fmt.parse(text);
    }

    private Date getDateTime(String text) throws ParseException {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        return fmt.parse(text);
    }
}
