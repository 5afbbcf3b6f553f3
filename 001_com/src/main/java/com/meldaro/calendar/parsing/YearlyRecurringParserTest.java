/*
 * Tests for YearlyRecurringParser that parse yearly expressions and check which sample instants
 * the single returned block covers.
 */
package com.meldaro.calendar.parsing;

import com.meldaro.uptime.base.timeperiod.RecurrenceType;

import java.text.ParseException;

public class YearlyRecurringParserTest extends TimeExpressionTokenListParserTestBase {

    protected void setUp() throws Exception {
        parser = new YearlyRecurringParser();
    }

    public void testParseRecurringYearly() throws ParseException {
        blockList = parse("Every Jul 9");
        assertEquals(1, blockList.size());
        block = blockList.get(0);
        assertEquals(RecurrenceType.YEARLY, block.getRecurrenceType());

        // For these to pass, both Monday samples from the base class must fall on the parsed month
        // and day, and the Tuesday sample on another day.
        assertTrue(block.spans(format.parse(mondayDateString)));
        assertTrue(block.spans(format.parse(mondayNoonDateString)));
        assertFalse(block.spans(format.parse(tuesdayDateString)));
    }

    public void testParseRecurringYearlyWithHourlyRange() throws ParseException {
        blockList = parse("Every Jul 9 9AM-5PM");
        assertEquals(1, blockList.size());
        block = blockList.get(0);
        assertEquals(RecurrenceType.YEARLY, block.getRecurrenceType());

        // 9AM-5PM covers noon but not the other Monday sample, which lies outside those hours.
        assertFalse(block.spans(format.parse(mondayDateString)));
        assertTrue(block.spans(format.parse(mondayNoonDateString)));
        assertFalse(block.spans(format.parse(tuesdayDateString)));
    }

    public void testParseRecurringYearlyWithHourlyRangeCrossingMidnight() throws ParseException {
        blockList = parse("Every Jul 9 11PM-2AM");
        assertEquals(1, blockList.size());
        block = blockList.get(0);
        assertEquals(RecurrenceType.YEARLY, block.getRecurrenceType());

        assertTrue(block.spans(format.parse("2007-07-09 23:00")));
        assertTrue(block.spans(format.parse("2007-07-10 1:00")));
        // The block runs from 11PM to 2AM the next day, three hours. 2AM itself is excluded, so
        // the end of the range is exclusive.
        assertFalse(block.spans(format.parse("2007-07-10 2:00")));
    }
}
