/*
 * Tests MultiSystemCpuQuery.isWithinDailyHours in two cases. With a null period, any date is
 * accepted. With a one-hour daily block starting at 09:00 today, a date at that same instant is
 * accepted. setUp must build the calendar first, because setupTimeBlock reads the calendar field.
 */
package com.meldaro.uptime.base.display.queries;

import com.meldaro.uptime.base.display.DateFormatFactory;
import com.meldaro.uptime.base.timeperiod.TimeBlock;
import com.meldaro.uptime.base.timeperiod.TimePeriod;
import com.meldaro.uptime.base.util.Seconds;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import junit.framework.TestCase;

public class MultiSystemCpuQueryTest extends TestCase {

    private MultiSystemCpuQuery query;
    private Calendar calendar;
    private TimePeriod dailyHours;
    private SimpleDateFormat dateFormatter = DateFormatFactory.createStandardFormatter();


    @Override
    protected void setUp() throws Exception {
        calendar = setupCalendar();
        // This must run after setupCalendar, since the block's recurrence is taken from the
        // calendar field.
        dailyHours = setupTimeBlock();
        query = new MultiSystemCpuQuery();
    }

    public void testIsWithinDailyHoursNull() throws ParseException {
        query.setDailyHours(null);
        Date date = dateFormatter.parse("2000-01-01 00:00:00");
        assertTrue(query.isWithinDailyHours(date));
    }

    public void testIsWithinDailyHours() {
        query.setDailyHours(dailyHours);
        assertTrue(query.isWithinDailyHours(calendar.getTime()));
    }

    private Calendar setupCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 9);
        // SECOND is not reset, so a run at 14:23:47 gives 09:00:47 today. The block starts at that
        // same instant, so the test still lands on its start.
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    private TimePeriod setupTimeBlock() {
        TimeBlock block = new TimeBlock();
        // The block begins exactly at the tested date, so testIsWithinDailyHours checks the
        // inclusive start edge.
        block.setDailyRecurrence(calendar.getTime());
        block.setDuration(Seconds.ONE_HOUR);

        TimePeriod dailyHours = new TimePeriod();
        dailyHours.addTimeBlock(block);
        return dailyHours;
    }
}
