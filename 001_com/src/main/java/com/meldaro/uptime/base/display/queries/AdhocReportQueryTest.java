/*
 * JUnit checks of AdhocReportQuery's daily-hours filter, using an anonymous subclass whose series
 * query returns null. setUp builds a calendar at 9:00 today, a one-hour daily block starting at
 * that instant, and the query. Each test sets the daily hours and checks one formatted date
 * string.
 */
package com.meldaro.uptime.base.display.queries;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.timeperiod.TimeBlock;
import com.meldaro.uptime.base.timeperiod.TimePeriod;
import com.meldaro.uptime.base.util.Seconds;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.List;

import junit.framework.TestCase;

public class AdhocReportQueryTest extends TestCase {
    private Calendar calendar;
    private TimePeriod dailyHours;
    private AdhocReportQuery query;

    @Override
    protected void setUp() throws Exception {
        calendar = setupCalendar();
        dailyHours = setupTimeBlock();
        query = getQuery();
    }

    /**
     * With no period nothing is filtered, so even a midnight sample counts as within daily hours.
     */
    public void testIsWithinDailyHoursNull() {
        query.setDailyHours( null );
        String dateString = "2000-01-01 00:00:00";
        assertTrue( query.isWithinDailyHours( dateString ) );
    }

    public void testIsWithinDailyHours() {
        query.setDailyHours( dailyHours );
        // The string comes from the same calendar that starts the block, so it falls at the
        // opening of the 9:00 to 10:00 window.
        String dateString = query.calendarToFormattedString(calendar);
        assertTrue( query.isWithinDailyHours( dateString ) );
    }

    private AdhocReportQuery getQuery() {
        AdhocReportQuery query = new AdhocReportQuery() {
            public List<Series> queryGetSeriesList() throws SQLException {
                return null;
            }
        };
        return query;
    }

    private Calendar setupCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 9);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    private TimePeriod setupTimeBlock() {
        TimeBlock block = new TimeBlock();
        // Reads the calendar field, which is why setUp builds the calendar before the time block.
        block.setDailyRecurrence(calendar.getTime());
        block.setDuration( Seconds.ONE_HOUR );
        TimePeriod dailyHours = new TimePeriod();
        dailyHours.addTimeBlock(block);
        return dailyHours;
    }
}
