/*
 * Exercises DailyHoursTimePeriodBuilder with quarter-hour slot indexes: that built periods cover
 * the expected times, that null, -1 and equal bounds give null, that getInterval wraps across
 * midnight and that getAsString formats slots. The span checks build a Calendar for today and
 * change only the fields they need.
 */
package com.meldaro.uptime.base.display;

import com.meldaro.uptime.base.timeperiod.TimeBlock;
import com.meldaro.uptime.base.timeperiod.TimePeriod;

import java.util.Calendar;
import java.util.List;

import junit.framework.TestCase;

public class DailyHoursTimePeriodBuilderTest extends TestCase {

    private DailyHoursTimePeriodBuilder builder;

    @Override
    protected void setUp() throws Exception {
        builder = new DailyHoursTimePeriodBuilder();
    }

    public void test15MinuteSpan() {
        final Integer start = Integer.valueOf(0);
        final Integer end = Integer.valueOf(1);
        final TimePeriod result = builder.build(start, end);

        final Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 15);
        // Slots 0 to 1 last 15 minutes from 00:00, and the test expects 00:15 itself to be
        // reported outside the block.
        assertFalse(result.spans(calendar.getTime()));
    }

    public void testOneHourSpan() {
        final Integer start = Integer.valueOf(0);
        final Integer end = Integer.valueOf(4);
        final TimePeriod result = builder.build(start, end);

        final Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 59);
        // Slots 0 to 4 last 60 minutes from 00:00, so 00:59 falls inside.
        assertTrue(result.spans(calendar.getTime()));
    }

    public void testTwentyFourHourSpan() {
        final Integer start = Integer.valueOf(0);
        final Integer end = Integer.valueOf(0);
        final TimePeriod result = builder.build(start, end);

        // Equal bounds give an interval of 0, which build turns into null.
        assertNull(result);
    }

    public void testNegativeSameValuesGivesTwentyFourHourSpan() {
        final Integer start = Integer.valueOf(-1);
        final Integer end = Integer.valueOf(-1);
        final TimePeriod result = builder.build(start, end);

        assertNull(result);
    }

    public void testNegativeAndPositiveSameValuesGivesTwentyFourHourSpan() {
        final Integer start = Integer.valueOf(-1);
        final Integer end = Integer.valueOf(1);
        final TimePeriod result = builder.build(start, end);

        // A -1 in either bound is enough for build to return null.
        assertNull(result);
    }

    public void testNullValues() {
        final Integer start = null;
        final Integer end = null;
        final TimePeriod result = builder.build(start, end);

        assertNull(result);
    }

    public void testGetIntervalWithStartHigherThanEnd() {
        final Integer start = Integer.valueOf(1);
        final Integer end = Integer.valueOf(0);
        // (96 - 1 + 0) % 96 = 95 slots.
        assertEquals(95, builder.getInterval(start, end));
    }

    public void testGetIntervalWithThatSpansMidnight() {
        final Integer start = Integer.valueOf(95);
        final Integer end = Integer.valueOf(1);
        // (96 - 95 + 1) % 96 = 2 slots.
        assertEquals(2, builder.getInterval(start, end));
    }

    public void testCorrectIntervalSizing() {
        final int start = 5;
        final int end = 6;
        final TimePeriod result = builder.build(start, end);

        final List<TimeBlock> blocks = result.getBlocks();
        for (final TimeBlock block : blocks) {
            // Slot 5 starts at 5 / 4 = 1 hour and 5 % 4 * 15 = 15 minutes; Calendar.HOUR is the
            // 12-hour field, which also reads 1 at this time.
            final int startMinute = block.getTemplateCalendar().get(Calendar.MINUTE);
            assertEquals(15, startMinute);
            final int startHour = block.getTemplateCalendar().get(Calendar.HOUR);
            assertEquals(1, startHour);
        }
    }

    /**
     * Slot 95 starts at 95 / 4 = 23 hours and 95 % 4 * 15 = 45 minutes and runs 2 slots, so the
     * block ends at 00:15 the next day; the calendar is moved a day ahead, where 00:14 is inside
     * and 00:15 is not.
     */
    public void testBuildThatSpansMidnight() {
        final Integer start = Integer.valueOf(95);
        final Integer end = Integer.valueOf(1);
        final TimePeriod result = builder.build(start, end);

        final Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 14);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        assertTrue(result.spans(calendar.getTime()));

        calendar.add(Calendar.MINUTE, 1);
        assertFalse(result.spans(calendar.getTime()));
    }

    public void testConvertToDateString() {
        final Integer start = Integer.valueOf(0);
        final Integer end = Integer.valueOf(4);

        // Slot 0 gives 00:00 and slot 4 gives 4 / 4 = 1 hour with 0 minutes, both padded to two
        // digits.
        assertEquals("00:00", builder.getAsString(start));
        assertEquals("01:00", builder.getAsString(end));
    }

    public void testGetAsStringWithNull() {
        final String result = builder.getAsString(null);
        assertNull(result);
    }

}
