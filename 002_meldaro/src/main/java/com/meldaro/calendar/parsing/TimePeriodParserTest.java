/*
 * Tests the top-level parser on whole expression strings. Invalid input must raise ParseException,
 * the 24x7 shortcut must expand to seven full-day blocks, and each supported form must give at
 * least one block: fixed dates, weekly, yearly, monthly and multi-day periods. Most tests only
 * check that parsing succeeds with a non-empty result.
 */
package com.meldaro.calendar.parsing;

import com.meldaro.uptime.base.timeperiod.TimeBlock;

import java.text.ParseException;
import java.util.List;

import junit.framework.TestCase;

/**
 * Key:
 * 
 * qualifier: Every
 * monthly: Every month on the
 * ordinal:  first, second, third, fourth, last
 * month: three letter months, e.g., "Jan", "Feb"
 * weekday: Sun, Mon, Tue, Wed, Thu, Fri, Sat
 * halfday: AM/PM
 * from: from
 * to: to
 */
public class TimePeriodParserTest extends TestCase {

    private TimePeriodParser parser;
    private List<TimeBlock> blockList;

    @Override
    protected void setUp() throws Exception {
        parser = new TimePeriodParser();
    }

    /**
     * Each rejection test returns as soon as ParseException is caught, so reaching fail means the
     * input was accepted.
     */
    public void testParseBadToken() {
        try {
            blockList = parser.parse("BadToken");
        } catch (ParseException e) {
            return;
        }
        fail("Expected a parse exception");
    }
    
    /**
     * Empty input must be rejected rather than produce an empty list.
     */
    public void testParseEmptyInput() {
        try {
            blockList = parser.parse("");
        } catch (ParseException e) {
            return;
        }
        fail("Expected a parse exception");
    }

    public void test24x7ParsesToFullDayBlocks() {
        try {
            actualParse24x7();
        } catch (ParseException e) {
            fail("Caught a parse exception");
        }
    }

    /**
     * Only checks that a period of almost a year parses; the blocks are not inspected.
     */
    public void testLongPeriodTimeBlock() {
        try {
            blockList = parser.parse("From Jan 31, 2008 11PM to Jan 1, 2009 12PM");
        } catch (ParseException e) {
            fail("Caught a parse exception");
        }
    }
    
    private void actualParse24x7() throws ParseException {
        // 86400 seconds is 24 * 60 * 60, one full day for each weekday, listed Sunday first.
        String expected =
                "Sun:86400s\n"
              + "Mon:86400s\n"
              + "Tue:86400s\n"
              + "Wed:86400s\n"
              + "Thu:86400s\n"
              + "Fri:86400s\n"
              + "Sat:86400s\n";
        blockList = parser.parse("24x7");
        StringBuilder actual = new StringBuilder();
        for (TimeBlock block : blockList) {
            actual.append(getBlockDetails(block));
        }
        assertEquals(expected, actual.toString());
    }
    
    /**
     * The name is trimmed so surrounding whitespace does not affect the comparison.
     */
    private String getBlockDetails(TimeBlock block) {
        return block.getName().trim() + ":" + block.getDuration() + "\n";
    }
    
    public void testParseFixedDate() throws ParseException {
        assertParseResultIsNotEmpty("Jul 01, 2007");
    }

    /**
     * With no spaces, "Jul1,2007" still splits into month, a one-digit number, a comma and a
     * four-digit year.
     */
    public void testParseFixedDateWithoutSpaces() throws ParseException {
        assertParseResultIsNotEmpty("Jul1,2007");
    }

    public void testParseFixedDateWithHourRange() throws ParseException {
        assertParseResultIsNotEmpty("Jul 01, 2007 9AM-5PM");
    }

    public void testParseRecurringWeekly() throws ParseException {
        assertParseResultIsNotEmpty("Every Mon");
    }

    public void testParseRecurringWeeklyDayList() throws ParseException {
        assertParseResultIsNotEmpty("Every Mon,Fri");
    }

    public void testParseRecurringWeeklyWithHourRange() throws ParseException {
        assertParseResultIsNotEmpty("Every Mon 9AM-5PM");
    }

    /**
     * The day range's end comes before its start in Sunday-first order.
     */
    public void testParseRecurringWeeklyWrappingDayRange() throws ParseException {
        assertParseResultIsNotEmpty("Every Fri-Mon");
    }
    
    /**
     * 12AM-1AM starts at midnight, where the hh field reads 12 as hour zero.
     */
    public void testParseRecurringWeeklyWithOddHourRange() throws ParseException {
        assertParseResultIsNotEmpty("Every Mon 12AM-1AM");
    }

    public void testParseRecurringYearly() throws ParseException {
        assertParseResultIsNotEmpty("Every Jul 9");
    }

    public void testParseRecurringYearlyWithHourlyRange() throws ParseException {
        assertParseResultIsNotEmpty("Every Jul 9 9AM-5PM");
    }

    public void testParseRecurringMonthly() throws ParseException {
        assertParseResultIsNotEmpty("Every month on the 3rd");
    }
    
    public void testParseRecurringOrdinalMonthly() throws ParseException {
        assertParseResultIsNotEmpty("Every month on the second Tue");
    }
    
    /**
     * ParseException propagates, so a rejected script makes the test end in an error.
     */
    private void assertParseResultIsNotEmpty(String script) throws ParseException {
        blockList = parser.parse(script);
        assertTrue(blockList.size() > 0);
    }
    
    /**
     * A weekday list may start without the Every qualifier.
     */
    public void testParseRecurringWeeklyDayListWithoutEveryKeyword() throws ParseException {
        assertParseResultIsNotEmpty("Mon,Fri");
    }

    public void testParseFixedPeriodGreaterThanDay() throws ParseException {
        assertParseResultIsNotEmpty("From Jul 9, 2007 9AM to Jul 11, 2007 5PM");
    }

    /**
     * Minutes are checked in four forms: multi-day period, fixed date, weekly and yearly.
     */
    public void testParseMinuteQualifiedTimes() throws ParseException {
        assertParseResultIsNotEmpty("From Jul 9, 2007 9:27AM to Jul 11, 2007 5:33PM");
        assertParseResultIsNotEmpty("Jul 01, 2007 9:01AM-5:23PM");
        assertParseResultIsNotEmpty("Every Mon 9:21AM-5:42PM");
        assertParseResultIsNotEmpty("Every Jul 9 9:42AM-5:11PM");
    }
    
    /**
     * An hour range after "Every" with no day must be rejected.
     */
    public void testParseCase5645() {
        try {
            blockList = parser.parse("Every 9AM");
        } catch (ParseException e) {
            return;
        }
        fail("Expected a parse exception");
    }
    
    /**
     * A bare qualifier with nothing after it must be rejected.
     */
    public void testParseLoneEvery() {
        try {
            blockList = parser.parse("Every");
        } catch (ParseException e) {
            return;
        }
        fail("Expected a parse exception");
    }
    
    /**
     * Patterns match case-insensitively, so "EVERY" and lower-case day names are accepted.
     */
    public void testCaseInsensitive() throws ParseException {
        assertParseResultIsNotEmpty("EVERY sun-sat");
    }

}
