/*
 * JUnit tests for TimeBlockConverter, which turns one TimeBlock into a list of ContinuousTimeLine
 * spans in epoch milliseconds. setUp gives each test a fresh converter with no frame interval set.
 * The daily and monthly tests set a frame before converting; the fixed and long-block tests
 * convert without one. Blocks are built either with setters or from a TimePeriodParser string
 * through getTimeBlock. Frames come from getInterval, which reads dates in the default time zone.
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

    private TimeBlockConverter converter;
    private DateFormat fmt;
    private TimeBlock fixedBlock;
    /**
     * 86,400,000 ms; TWELVE_DAYS is 1,036,800,000 ms and is the end of the daily test's frame.
     */
    private static final Long DAY = 1000 * 60 * 60 * 24L;
    private static final Long TWELVE_DAYS = DAY * 12;

    @Override
    protected void setUp() throws Exception {
        // Used only to render span bounds for comparison with the expected strings in the monthly
        // test.
        fmt = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        converter = new TimeBlockConverter();
        fixedBlock = new TimeBlock();
        // With only a template date at the epoch, the test below expects a first span from 0 to
        // 1000 ms.
        fixedBlock.setTemplateDate(new Date(0L));
    }

    public void testConvertFixedBlock() {
        List<ContinuousTimeLine> intervals = converter.convert(fixedBlock);
        ContinuousTimeLine interval = intervals.get(0);
        assertEquals(new Long(0L), interval.getStart());
        assertEquals(new Long(1000L), interval.getEnd());
    }

    public void testConvertDailyBlock() {
        // A frame of [0, 12 days) with a one-hour daily block at the epoch should yield twelve
        // spans, one per day: [0, 3,600,000), then one starting at 86,400,000, and so on.
        ContinuousTimeLine frameInterval = new ContinuousTimeLine(0L, TWELVE_DAYS);
        converter.setFrameInterval(frameInterval);
        TimeInterval duration = TimeInterval.hours(1);
        Date date = new Date(0L);
        TimeBlock dailyBlock = new TimeBlock();
        dailyBlock.setDailyRecurrence(date);
        dailyBlock.setDuration(duration);

        List<ContinuousTimeLine> intervals = converter.convert(dailyBlock);
        assertEquals(12, intervals.size());
        ContinuousTimeLine interval = intervals.get(0);
        assertEquals(new Long(0L), interval.getStart());
        assertEquals(duration.asMilliseconds(), interval.getEnd().longValue());
        interval = intervals.get(1);
        assertEquals(DAY, interval.getStart());
        assertEquals(duration.asMilliseconds(), interval.getDuration().asMilliseconds());
    }

    public void testConvertMonthlyBlock() throws ParseException {
        TimeBlock monthlyBlock = getTimeBlock("Every month on the 6th 9am-11am");
        // Between Jan 1 and Jul 15, 2008 the 6th falls inside the frame in seven months, January
        // through July, so seven 9:00 to 11:00 spans are expected.
        converter.setFrameInterval(getInterval("2008-01-01", "2008-07-15"));
        List<ContinuousTimeLine> intervals = converter.convert(monthlyBlock);
        assertEquals(7, intervals.size());
        String[] dates = new String[]{ //
                "2008-01-06", //
                "2008-02-06", //
                "2008-03-06", //
                "2008-04-06", //
                "2008-05-06", //
                "2008-06-06", //
                "2008-07-06", //
        };
        for (int i = 0; i < 7; i++) {
            ContinuousTimeLine timeline = intervals.get(i);
            Date start = new Date(timeline.getStart());
            Date end = new Date(timeline.getEnd());
            assertEquals(dates[i] + " 09:00:00", fmt.format(start));
            assertEquals(dates[i] + " 11:00:00", fmt.format(end));
        }
    }

    /**
     * Verify that if a time block has a duration that exceeds the template interval, the converted time corresponds.
     * 
     * @throws ParseException
     */
    public void testConvertLongBlock() throws ParseException {
        // No frame is set here; the only check is that the first span lasts exactly the parsed
        // block's duration, however long it is.
        TimeBlock longBlock = getTimeBlock("From May 1, 2010 to Nov 30, 2010");
        List<ContinuousTimeLine> intervals = converter.convert(longBlock);
        ContinuousTimeLine period = intervals.get(0);
        assertEquals(longBlock.getDuration().asMillisecondsAsLong(), period.getEnd() - period.getStart());
    }

    /**
     * Return the TimeBlock corresponding to the given TPD string, which represents <it>exactly</it> one TB.
     * 
     * @param tpd
     *            the TPD
     * @return the corresponding TimeBlock
     * @throws ParseException
     */
    private TimeBlock getTimeBlock(String tpd) throws ParseException {
        TimePeriodParser parser = new TimePeriodParser();
        List<TimeBlock> x = parser.parse(tpd);
        // Fails the calling test unless the string parses to exactly one block.
        assertEquals(1, x.size());
        TimeBlock monthlyBlock = x.get(0);
        return monthlyBlock;
    }

    /**
     * Create a time line from the start and end dates, each specified in y-M-d format.
     * 
     * @param start
     * @param end
     * @return a time line from the start of the start date to the start of the end date.
     * @throws ParseException
     */
    private ContinuousTimeLine getInterval(String start, String end) throws ParseException {
        // Both dates parse to midnight in the default time zone, so the frame stops at the start
        // of the end date.
        DateFormat fmt = new SimpleDateFormat("y-M-d");
        Date s = fmt.parse(start);
        Date e = fmt.parse(end);
        return new ContinuousTimeLine(s.getTime(), e.getTime());
    }
}
