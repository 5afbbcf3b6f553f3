/*
 * Unit tests for TimeBlockConverter, which turns a TimeBlock into ContinuousTimeLine intervals in
 * epoch milliseconds. They check fixed, daily, monthly and long blocks, with recurring blocks
 * expanded within the frame interval set on the converter. Monthly and long blocks come from
 * TimePeriodParser text specs, and their results are compared as dates formatted in the default
 * time zone.
 */
package com.meldaro.uptime.sla.time;

import com.meldaro.calendar.parsing.TimePeriodParser;
import com.meldaro.uptime.base.timeperiod.TimeBlock;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.sla.time.timeline.ContinuousTimeLine;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import junit.framework.TestCase;

public class TimeBlockConverterTest extends TestCase {
    /**
     * One day is 86,400,000 ms; the int product fits in an int before the cast.
     */
    private static final Long DAY = (long) (24 * 60 * 60 * 1000);
    /**
     * 1,036,800,000 ms, the frame end used by the daily test.
     */
    private static final Long TWELVE_DAYS = 12 * DAY;

    private TimeBlockConverter converter;
    private TimeBlock fixedBlock;
    private DateFormat fmt;

    @Override
    protected void setUp() throws Exception {
        // The hh pattern is the 12-hour clock, so the expected 09:00:00 and 11:00:00 strings are
        // read as morning times.
        fmt = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        converter = new TimeBlockConverter();

        fixedBlock = new TimeBlock();
        // This block has only a template date and no recurrence; the fixed-block test expects it
        // to become one interval from 0 to 1000 ms.
        fixedBlock.setTemplateDate(new Date(0));
    }

    public void testConvertFixedBlock() {
        List<ContinuousTimeLine> intervals = converter.convert(fixedBlock);
        ContinuousTimeLine interval = intervals.get(0);
        assertEquals(Long.valueOf(0), interval.getStart());
        assertEquals(new Long(1000), interval.getEnd());
    }

    public void testConvertDailyBlock() {
        ContinuousTimeLine frameInterval = new ContinuousTimeLine(0L, TWELVE_DAYS);
        converter.setFrameInterval(frameInterval);

        TimeInterval duration = TimeInterval.hours(1);
        Date date = new Date(0);
        TimeBlock dailyBlock = new TimeBlock();
        dailyBlock.setDailyRecurrence(date);
        dailyBlock.setDuration(duration);

        List<ContinuousTimeLine> intervals = converter.convert(dailyBlock);

        // A daily start at 0 inside the frame 0 to 12 days gives starts at 0, 1 DAY, up to 11
        // DAYs, which is the twelve intervals expected.
        assertEquals(12, intervals.size());

        ContinuousTimeLine interval = intervals.get(0);
        assertEquals(Long.valueOf(0), interval.getStart());
        // The first interval runs from 0 to 3,600,000 ms, the one-hour duration.
        assertEquals(duration.asMilliseconds(), interval.getEnd().longValue());

        interval = intervals.get(1);
        // The second start comes one day after the first, which checks the recurrence spacing and
        // not only the first occurrence.
        assertEquals(DAY, interval.getStart());
        assertEquals(duration.asMilliseconds(), interval.getDuration().asMilliseconds());
    }

    public void testConvertMonthlyBlock() throws ParseException {
        TimeBlock monthlyBlock = getTimeBlock("Every month on the 6th 9am-11am");
        // The frame runs from midnight 2008-01-01 to midnight 2008-07-15, so the 6th of each month
        // from January to July falls inside: seven occurrences.
        converter.setFrameInterval(getInterval("2008-01-01", "2008-07-15"));

        List<ContinuousTimeLine> intervals = converter.convert(monthlyBlock);
        assertEquals(7, intervals.size());

        String[] dates = new String[]{"2008-01-06", "2008-02-06", "2008-03-06", "2008-04-06", "2008-05-06", "2008-06-06", "2008-07-06"};

        for (int i = 0; i < 7; i++) {
            ContinuousTimeLine timeline = intervals.get(i);
            Date start = new Date(timeline.getStart().longValue());
            Date end = new Date(timeline.getEnd().longValue());

            assertEquals(dates[i] + " 09:00:00", fmt.format(start));
            assertEquals(dates[i] + " 11:00:00", fmt.format(end));
        }
    }

    public void testConvertLongBlock() throws ParseException {
        TimeBlock longBlock = getTimeBlock("From May 1, 2010 to Nov 30, 2010");
        List<ContinuousTimeLine> intervals = converter.convert(longBlock);

        ContinuousTimeLine period = intervals.get(0);
        // The single interval must span exactly the parsed block's duration; no frame interval is
        // set here, unlike in the daily and monthly tests.
        assertEquals(longBlock.getDuration().asMillisecondsAsLong(), period.getEnd() - period.getStart());
    }

    private TimeBlock getTimeBlock(String spec) throws ParseException {
        TimePeriodParser parser = new TimePeriodParser();
        List<TimeBlock> blocks = parser.parse(spec);
        // Fails the test unless the spec parses to exactly one block, which is then returned.
        assertEquals(1, blocks.size());

        TimeBlock monthlyBlock = blocks.get(0);
        return monthlyBlock;
    }

    private ContinuousTimeLine getInterval(String start, String end) throws ParseException {
        // This local format shadows the field and parses dates without a time, so both bounds are
        // midnight in the default time zone.
        DateFormat fmt = new SimpleDateFormat("y-M-d");
        Date s = fmt.parse(start);
        Date e = fmt.parse(end);
        return new ContinuousTimeLine(s.getTime(), e.getTime());
    }
}
