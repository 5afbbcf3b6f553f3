/*
 * Checks that TimePeriodDescriber turns a TimePeriod back into canonical script text. Each test
 * parses a script with TimePeriodParser, adds the resulting blocks to the period built in setUp,
 * and compares describe(period) with either the same script or its normalised form. The expected
 * strings fix the output rules: minutes are always written out, day ranges become comma lists, a
 * From/To on one day collapses to a date with an hour range, and day numbers are padded to two
 * digits. An empty period and the installer's 24x7 period each have a fixed text.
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
    /**
     * Recreated in setUp before each test, so every test starts from a period with no blocks.
     */
    private TimePeriod period;

    protected void setUp() throws Exception {
        describer = new TimePeriodDescriber();
        timePeriodParser = new TimePeriodParser();
        period = new TimePeriod();
    }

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

    public void testDescribeFixedDateWithHourRangeVerbose() throws ParseException {
        String script = "From Dec 31, 2008 3PM to Dec 31, 2008 5PM";
        String expectedResult = "Dec 31, 2008 3:00PM-5:00PM";
        addBlocksFromScript(script);
        // Start and end fall on the same day, so the describer prints the short fixed-date form
        // instead of the From/To form, and 3PM and 5PM gain minutes.
        assertEquals(expectedResult, describer.describe(period));
    }

    public void testMinutesOptional() throws ParseException {
        String script = "Every Tue 9AM-5PM";
        String scriptWtihMinutes = "Every Tue 9:00AM-5:00PM";
        addBlocksFromScript(script);
        assertEquals(scriptWtihMinutes, describer.describe(period));
        // Clears the blocks from the first parse; addAllBlocks appends, so without this the second
        // check would run against the blocks of both parses.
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

    public void testDescribeWeeklyListWithHourRange() throws ParseException {
        addBlocksFromScript("Every Mon-Fri 9AM-5PM");
        // The Mon-Fri range is described as an explicit list of the five days rather than as a
        // range.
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
        // Weekday-in-month form; this and the first and last variants below check that the ordinal
        // word is kept as written.
        String script = "Every month on the third Wed";
        addBlocksFromScript(script);
        assertEquals(script, describer.describe(period));
    }


    public void testDescribeOrdinalOnFirstWed()
            throws ParseException {
        String script = "Every month on the first Wed";
        addBlocksFromScript(script);
        assertEquals(script, describer.describe(period));
    }

    public void testDescribeOrdinalOnFirstSun()
            throws ParseException {
        String script = "Every month on the first Sun";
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

    public void testDescribeNever() {
        // No blocks are added, so this describes an empty period.
        assertEquals("<This period is never active.>", describer.describe(period));
    }

    public void testDescribe24x7() throws ParseException {
        TimePeriodInstaller installer = new TimePeriodInstaller();
        // Takes the period of the first element of the installer's 24x7 combined period; it is
        // described as the literal 24x7, not as a weekly list.
        assertEquals("24x7",
                describer.describe(installer.get24x7TimePeriod().getElements().get(0).getPeriod()));
    }

    public void testDescribeFixedBlock() throws ParseException {
        String script = "From Jul 01, 2007 5:00AM to Jul 10, 2007 12:00PM";
        addBlocksFromScript(script);
        assertEquals(script, describer.describe(period));
    }

    public void testDescribeLongPeriod() throws ParseException {
        // The range spans two months, so the From/To form is kept rather than collapsing to one
        // date.
        String script = "From Feb 13, 2008 5:00AM to Mar 12, 2008 12:00PM";
        addBlocksFromScript(script);
        assertEquals(script, describer.describe(period));
    }

    public void testDescribeSpanTwoDaysPeriod() throws ParseException {
        String script = "From Dec 31, 2008 11PM to Jan 1, 2009 12PM";
        // The input day 1 is padded to 01, 11PM and 12PM gain minutes, and since the range crosses
        // into another day the From/To form is kept.
        String expectedResult = "From Dec 31, 2008 11:00PM to Jan 01, 2009 12:00PM";
        addBlocksFromScript(script);
        assertEquals(expectedResult, describer.describe(period));
    }

    private void addBlocksFromScript(String script) throws ParseException {
        // Appends the parsed blocks to the shared period; a test that parses twice must clear the
        // blocks first, as testMinutesOptional does.
        period.addAllBlocks(timePeriodParser.parse(script));
    }

}
