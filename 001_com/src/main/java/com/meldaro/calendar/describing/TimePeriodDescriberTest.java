/*
 * Round-trip tests for TimePeriodDescriber: a script is parsed by TimePeriodParser, its blocks are
 * added to an initially empty TimePeriod, and the description is compared with the script or its
 * normalised form. Each test covers one recurrence form: one-time, weekly, yearly, monthly,
 * ordinal and last ordinal, with and without hour ranges. Other tests cover multi-day fixed
 * blocks, the empty period and the 24x7 period. setUp creates a new empty period before each test,
 * so blocks never carry over between tests.
 */
package com.meldaro.calendar.describing;

import com.meldaro.calendar.parsing.TimePeriodParser;
import com.meldaro.setup.install.TimePeriodInstaller;
import com.meldaro.uptime.base.timeperiod.TimePeriod;
import com.meldaro.uptime.sla.time.TimePeriodElement;

import java.text.ParseException;
import java.util.ArrayList;

import junit.framework.TestCase;

public class TimePeriodDescriberTest extends TestCase {

    private TimePeriodDescriber describer;
    private TimePeriodParser timePeriodParser;
    private TimePeriod period;

    @Override
    protected void setUp() throws Exception {
        describer = new TimePeriodDescriber();
        timePeriodParser = new TimePeriodParser();
        period = new TimePeriod();

    }

    /**
     * A date with no hours parses to a full-day block, so formatHours adds no range.
     */
    public void testDescribeFixedDateAllDayBlock() throws ParseException {
        String script = "Jan 01, 2007";
        addBlocksFromScript(script);
        assertEquals(script, describer.describe(period));
    }

    public void testDescribeFixedDateWithHourRangeShort() throws ParseException {
        String script = "Jan 01, 2007 9:00AM-5:00PM";
        addBlocksFromScript(script);
        assertEquals(script, describer.describe(period));
    }

    /**
     * A From/To range within one day is not multi-day, so it is written in the short "date
     * start-end" form.
     */
    public void testDescribeFixedDateWithHourRangeVerbose() throws ParseException {
        String script = "From Dec 31, 2008 3PM to Dec 31, 2008 5PM";
        String expectedResult = "Dec 31, 2008 3:00PM-5:00PM";
        addBlocksFromScript(script);
        assertEquals(expectedResult, describer.describe(period));
    }

    public void testMinutesOptional() throws ParseException {
        String script = "Every Tue 9AM-5PM";
        String scriptWtihMinutes = "Every Tue 9:00AM-5:00PM";

        addBlocksFromScript(script);
        assertEquals(scriptWtihMinutes, describer.describe(period));

        // Clears the blocks so the second script is described alone rather than added to the
        // first.
        period.setBlocks(new ArrayList<>());
        addBlocksFromScript(scriptWtihMinutes);
        assertEquals(scriptWtihMinutes, describer.describe(period));
    }

    public void testDescribeWeekly() throws ParseException {
        String script = "Every Mon";
        addBlocksFromScript(script);
        assertEquals(script, describer.describe(period));
    }

    public void testDescribeWeeklyWithHourRange() throws ParseException {
        String script = "Every Mon 8:00AM-5:00PM";
        addBlocksFromScript(script);
        assertEquals(script, describer.describe(period));
    }

    /**
     * The range "Mon-Fri" is expanded into one block per day and listed with commas; the hours
     * come from the first block.
     */
    public void testDescribeWeeklyListWithHourRange() throws ParseException {
        addBlocksFromScript("Every Mon-Fri 9AM-5PM");
        assertEquals("Every Mon,Tue,Wed,Thu,Fri 9:00AM-5:00PM", describer.describe(period));
    }

    public void testDescribeYearly() throws ParseException {
        String script = "Every Jul 09";
        addBlocksFromScript(script);
        assertEquals(script, describer.describe(period));
    }

    public void testDescribeYearlyWithHourRange() throws ParseException {
        String script = "Every Jul 09 9:00AM-5:00PM";
        addBlocksFromScript(script);
        assertEquals(script, describer.describe(period));
    }

    public void testDescribeMonthly() throws ParseException {
        String script = "Every month on the 5th";
        addBlocksFromScript(script);
        assertEquals(script, describer.describe(period));
    }

    public void testDescribeOrdinal() throws ParseException {
        String script = "Every month on the third Wed";
        addBlocksFromScript(script);
        assertEquals(script, describer.describe(period));
    }

    public void testDescribeLastOrdinal() throws ParseException {
        String script = "Every month on the last Tue";
        addBlocksFromScript(script);
        assertEquals(script, describer.describe(period));
    }

    public void testDescribeMonthlyWithHourRange() throws ParseException {
        String script = "Every month on the 5th 5:00AM-7:00PM";
        addBlocksFromScript(script);
        assertEquals(script, describer.describe(period));
    }

    public void testDescribeOrdinalWithHourRange() throws ParseException {
        String script = "Every month on the third Tue 3:00AM-9:00PM";
        addBlocksFromScript(script);
        assertEquals(script, describer.describe(period));
    }

    public void testDescribeLastOrdinalWithHourRange() throws ParseException {
        String script = "Every month on the last Tue 8:00AM-8:00PM";
        addBlocksFromScript(script);
        assertEquals(script, describer.describe(period));
    }

    /**
     * No script is parsed, so the empty period has no recurrence type.
     */
    public void testDescribeNever() {
        assertEquals("<This period is never active.>", describer.describe(period));
    }

    /**
     * Takes the period of the first element of the installer's 24x7 combined period and expects it
     * to collapse to "24x7".
     */
    public void testDescribe24x7() throws ParseException {
        TimePeriodInstaller installer = new TimePeriodInstaller();
        assertEquals("24x7",
                describer.describe(((TimePeriodElement) installer.get24x7TimePeriod().getElements().get(0)).getPeriod()));
    }

    /**
     * Spans nine days, so the From/To form is kept with both date and time.
     */
    public void testDescribeFixedBlock() throws ParseException {
        String script = "From Jul 01, 2007 5:00AM to Jul 10, 2007 12:00PM";
        addBlocksFromScript(script);
        assertEquals(script, describer.describe(period));
    }

    /**
     * Crosses a month boundary; the end date is still computed from the block's start plus its
     * duration.
     */
    public void testDescribeLongPeriod() throws ParseException {
        String script = "From Feb 13, 2008 5:00AM to Mar 12, 2008 12:00PM";
        addBlocksFromScript(script);
        assertEquals(script, describer.describe(period));
    }

    /**
     * Crosses a year boundary; the single-digit "Jan 1" is written back as "Jan 01" and "11PM" as
     * "11:00PM".
     */
    public void testDescribeSpanTwoDaysPeriod() throws ParseException {
        String script = "From Dec 31, 2008 11PM to Jan 1, 2009 12PM";
        String expectedResult = "From Dec 31, 2008 11:00PM to Jan 01, 2009 12:00PM";
        addBlocksFromScript(script);
        assertEquals(expectedResult, describer.describe(period));
    }

    /**
     * Appends the parsed blocks to the shared period, so calling this twice without clearing would
     * combine both scripts.
     */
    private void addBlocksFromScript(String script) throws ParseException {
        period.addAllBlocks(timePeriodParser.parse(script));
    }
}
