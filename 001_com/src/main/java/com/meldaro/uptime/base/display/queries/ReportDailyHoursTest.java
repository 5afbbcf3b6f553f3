/*
 * Tests ReportDailyHours against two hand-built TimePeriods. One is a single daily block covering
 * a full day; the other is five weekly blocks running from 9 to 5, Monday to Friday. The weekday
 * test checks both Date and string input. It includes the seconds on either side of each boundary,
 * showing that a block's start is inside and its end is outside.
 */
package com.meldaro.uptime.base.display.queries;

import com.meldaro.uptime.base.timeperiod.RecurrenceType;
import com.meldaro.uptime.base.timeperiod.TimeBlock;
import com.meldaro.uptime.base.timeperiod.TimePeriod;
import com.meldaro.uptime.base.util.TimeInterval;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import junit.framework.TestCase;

public class ReportDailyHoursTest extends TestCase {
    public void testIsWithinDailyHours24x7()
    {
        // A 24x7 period accepts the current time, whatever it is when the test runs.
        ReportDailyHours hours = new ReportDailyHours(get24x7TimePeriod());
        Date date = Calendar.getInstance().getTime();
        assertTrue(hours.isWithinDailyHours(date));
        // A date string years after the block's anchor date still falls inside the daily full-day
        // block.
        assertTrue(hours.isWithinDailyHours("2005-01-01 00:00:00"));
    }

    public void testIsWithinDailyHoursWeekdays9to5()
    {
        ReportDailyHours hours = new ReportDailyHours(get9to5WeekdaysTimePeriod());

        Calendar sundayMiddayCal = Calendar.getInstance();
        // Calendar months are zero-based, so 11 is December; these set calls leave the current
        // milliseconds in place, which does not matter at midday.
        sundayMiddayCal.set(2005, 11, 18, 12, 0, 0); //December 18 2005 was a Sunday 
        
        Calendar mondayMiddayCal = Calendar.getInstance();
        mondayMiddayCal.set(2005, 11, 19, 12, 0, 0); //December 19 2005 was a Monday 

        Calendar fridayMiddayCal = Calendar.getInstance();
        fridayMiddayCal.set(2005, 11, 23, 12, 0, 0); //December 23 2005 was a Friday 

        assertFalse(hours.isWithinDailyHours(sundayMiddayCal.getTime()));
        assertTrue(hours.isWithinDailyHours(fridayMiddayCal.getTime()));
        assertTrue(hours.isWithinDailyHours(mondayMiddayCal.getTime()));

        String SundayMidayStr       = "2005-12-18 12:00:00";
        String MondayMidayStr       = "2005-12-19 12:00:00";
        String FridayMidayStr       = "2005-12-23 12:00:00";
        String SundayEndOfDay       = "2005-12-18 23:59:59";
        String MondayStartOfDay     = "2005-12-19 00:00:00";
        String MondayBefore9am      = "2005-12-19 08:59:59";
        String MondayAt9am          = "2005-12-19 09:00:00";
        String MondayAfter9am       = "2005-12-19 09:00:01";
        String MondayBefore5pm      = "2005-12-19 16:59:59";
        String MondayAt5pm          = "2005-12-19 17:00:00";
        String MondayAfter5pm       = "2005-12-19 17:00:01";
        
        // 9:00:00 is the first second inside a block and 17:00:00 the first outside it: the start
        // is inclusive and the end exclusive, after 8 hours of duration.
        assertFalse(hours.isWithinDailyHours(MondayBefore9am));
        assertTrue(hours.isWithinDailyHours(MondayAt9am));
        assertTrue(hours.isWithinDailyHours(MondayAfter9am));
        assertTrue(hours.isWithinDailyHours(MondayBefore5pm));
        assertFalse(hours.isWithinDailyHours(MondayAt5pm));
        assertFalse(hours.isWithinDailyHours(MondayAfter5pm));

        // Sunday has no block at any hour.
        assertFalse(hours.isWithinDailyHours(SundayMidayStr));
        assertFalse(hours.isWithinDailyHours(SundayEndOfDay));
        // Monday midnight is outside because Monday's block only begins at 9:00.
        assertFalse(hours.isWithinDailyHours(MondayStartOfDay));
        assertTrue(hours.isWithinDailyHours(MondayMidayStr));
        assertTrue(hours.isWithinDailyHours(FridayMidayStr));
    }

    private TimePeriod get24x7TimePeriod()
    {
        TimePeriod timePeriod = new TimePeriod();
        timePeriod.setDescription("24x7");
        
        List<TimeBlock> blocks = new ArrayList<TimeBlock>();

        TimeBlock block = new TimeBlock();
        block.setName("24x7");
        block.setRecurrenceType(RecurrenceType.DAILY);
        // 86400 seconds is one day, so a block recurring daily from midnight covers every moment.
        block.setDuration(TimeInterval.seconds(86400));
        // Month 0 is January, so the anchor is midnight on 1 January 2000.
        block.setDailyRecurrence(getDateForSpecificDay(2000, 0, 1 ));

        blocks.add(block);
        
        timePeriod.setBlocks(blocks);
        
        return timePeriod;
    }

    private Date getDateForSpecificDay(int year, int month, int day)
    {
        Calendar calendar = Calendar.getInstance();
        // Zeroing the time first clears the milliseconds, which Calendar.set leaves untouched, so
        // the anchor lands exactly on the second.
        calendar.setTimeInMillis(0L);
        calendar.set(year, month, day, 0, 0, 0);
        return calendar.getTime();
    }

    private TimePeriod get9to5WeekdaysTimePeriod()
    {
        TimePeriod timePeriod = new TimePeriod();
        timePeriod.setDescription("9am to 5pm weekdays");
        
        List<TimeBlock> blocks = new ArrayList<TimeBlock>();

        TimeBlock block1 = new TimeBlock();
        block1.setName("9-5 Monday");
        block1.setRecurrenceType(RecurrenceType.WEEKLY);
        // 8 * 60 * 60 = 28800 seconds, taking the block from 9:00 to 17:00.
        block1.setDuration(TimeInterval.seconds(8 * 60 * 60));
        // 3 January 2000 was a Monday, so days 3 to 7 anchor the Monday to Friday blocks at 9:00,
        // and each block recurs weekly from there.
        block1.setWeeklyRecurrence(getDateForSpecificDayAndHour(2000, 0, 3, 9));
        blocks.add(block1);
        
        TimeBlock block2 = new TimeBlock();
        block2.setName("9-5 Tuesday");
        block2.setRecurrenceType(RecurrenceType.WEEKLY);
        block2.setDuration(TimeInterval.seconds(8 * 60 * 60));
        block2.setWeeklyRecurrence(getDateForSpecificDayAndHour(2000, 0, 4, 9));
        blocks.add(block2);
        
        TimeBlock block3 = new TimeBlock();
        block3.setName("9-5 Wednesday");
        block3.setRecurrenceType(RecurrenceType.WEEKLY);
        block3.setDuration(TimeInterval.seconds(8 * 60 * 60));
        block3.setWeeklyRecurrence(getDateForSpecificDayAndHour(2000, 0, 5, 9));
        blocks.add(block3);
        
        TimeBlock block4 = new TimeBlock();
        block4.setName("9-5 Thursday");
        block4.setRecurrenceType(RecurrenceType.WEEKLY);
        block4.setDuration(TimeInterval.seconds(8 * 60 * 60));
        block4.setWeeklyRecurrence(getDateForSpecificDayAndHour(2000, 0, 6, 9));
        blocks.add(block4);
        
        TimeBlock block5 = new TimeBlock();
        block5.setName("9-5 Friday");
        block5.setRecurrenceType(RecurrenceType.WEEKLY);
        block5.setDuration(TimeInterval.seconds(8 * 60 * 60));
        block5.setWeeklyRecurrence(getDateForSpecificDayAndHour(2000, 0, 7, 9));
        blocks.add(block5);
        
        timePeriod.setBlocks(blocks);
        
        return timePeriod;
    }

    private Date getDateForSpecificDayAndHour(int year, int month, int day, int hour)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(0L);
        // Minutes and seconds are zero, so the anchor sits exactly on the hour.
        calendar.set(year, month, day, hour, 0, 0);
        return calendar.getTime();
    }
}
