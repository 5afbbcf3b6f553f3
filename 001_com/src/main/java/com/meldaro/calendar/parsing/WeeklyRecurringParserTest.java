/*
 * Tests for WeeklyRecurringParser that parse an expression with the inherited helper. Each test
 * then checks, through TimeBlock.spans or a TimePeriod holding every returned block, which sample
 * instants from the base class fall inside the schedule.
 */
package com.meldaro.calendar.parsing;

import com.meldaro.uptime.base.timeperiod.RecurrenceType;
import com.meldaro.uptime.base.timeperiod.TimeBlock;
import com.meldaro.uptime.base.timeperiod.TimePeriod;

import java.text.ParseException;

public class WeeklyRecurringParserTest extends TimeExpressionTokenListParserTestBase {

    protected void setUp() throws Exception {
        parser = new WeeklyRecurringParser();
    }

    public void testParseRecurringWeekly() throws ParseException {
        blockList = parse("Every Mon");
        block = blockList.get(0);
        // A lone day with no hours still yields a weekly block.
        assertEquals(RecurrenceType.WEEKLY, block.getRecurrenceType());

        assertTrue(block.spans(format.parse(mondayDateString)));
        assertFalse(block.spans(format.parse(tuesdayDateString)));
    }

    public void testParseRecurringWeeklyDayList() throws ParseException {
        // The comma splits the list into two blocks, one per day. The period is checked on each
        // listed day and on Sunday, which is not listed.
        blockList = parse("Every Mon,Fri");

        TimePeriod period = new TimePeriod();
        for (TimeBlock block : blockList) {
            assertEquals(RecurrenceType.WEEKLY, block.getRecurrenceType());
            period.addTimeBlock(block);
        }

        assertTrue(period.spans(format.parse(mondayDateString)));
        // Covering noon as well shows that each listed day is blocked for its full length when no
        // hours are given.
        assertTrue(period.spans(format.parse(mondayNoonDateString)));
        assertTrue(period.spans(format.parse(fridayDateString)));
        assertFalse(period.spans(format.parse(sundayDateString)));

    }

    public void testParseRecurringWeeklyWithHourRange() throws ParseException {
        blockList = parse("Every Mon 9AM-5PM");

        TimePeriod period = new TimePeriod();
        for (TimeBlock block : blockList) {
            assertEquals(RecurrenceType.WEEKLY, block.getRecurrenceType());
            period.addTimeBlock(block);
        }
        // Only the noon sample falls inside 9AM-5PM, so the other Monday sample must lie outside
        // that window.
        assertFalse(period.spans(format.parse(mondayDateString)));
        assertTrue(period.spans(format.parse(mondayNoonDateString)));
    }

    public void testParseRecurringWeeklyWrappingDayRange() throws ParseException {
        blockList = parse("Every Fri-Mon");
        // Fri-Mon wraps past the end of the week into Fri, Sat, Sun and Mon, giving four blocks
        // and leaving Tuesday out.
        assertEquals(4, blockList.size());

        TimePeriod period = new TimePeriod();
        for (TimeBlock block : blockList) {
            assertEquals(RecurrenceType.WEEKLY, block.getRecurrenceType());
            period.addTimeBlock(block);
        }
        assertTrue(period.spans(format.parse(mondayDateString)));
        assertTrue(period.spans(format.parse(mondayNoonDateString)));
        assertFalse(period.spans(format.parse(tuesdayDateString)));
        assertTrue(period.spans(format.parse(fridayDateString)));
        assertTrue(period.spans(format.parse(sundayDateString)));
    }

    public void testParseRecurringWeeklyListWithWrappingDaySubRange() throws ParseException {
        blockList = parse("Every Fri-Mon,Wed");
        // The wrapped range gives four days and the comma adds Wed, five in total.
        assertEquals(5, blockList.size());

        TimePeriod period = new TimePeriod();
        for (TimeBlock block : blockList) {
            assertEquals(RecurrenceType.WEEKLY, block.getRecurrenceType());
            period.addTimeBlock(block);
        }
        assertTrue(period.spans(format.parse(mondayDateString)));
        assertTrue(period.spans(format.parse(mondayNoonDateString)));
        assertFalse(period.spans(format.parse(tuesdayDateString)));
        assertTrue(period.spans(format.parse(fridayDateString)));
        assertTrue(period.spans(format.parse(sundayDateString)));
    }

    public void testParseRecurringWeeklyWithOddHourRange() throws ParseException {
        // With the hh pattern, 12AM is hour zero, so this is the first hour of Monday. The other
        // Monday sample must fall within it, while noon does not.
        blockList = parse("Every Mon 12AM-1AM");

        TimePeriod period = new TimePeriod();
        for (TimeBlock block : blockList) {
            assertEquals(RecurrenceType.WEEKLY, block.getRecurrenceType());
            period.addTimeBlock(block);
        }

        assertTrue(period.spans(format.parse(mondayDateString)));
        assertFalse(period.spans(format.parse(mondayNoonDateString)));
    }
    
    public void testParseRecurringWeeklyWithHourRangeCrossesMidnight() throws ParseException {
        // The end time is earlier than the start, yet the two literal instants show the block
        // running from late Monday into the following morning.
        blockList = parse("Every Mon 11PM-2AM");

        TimePeriod period = new TimePeriod();
        for (TimeBlock block : blockList) {
            assertEquals(RecurrenceType.WEEKLY, block.getRecurrenceType());
            period.addTimeBlock(block);
        }

        assertTrue(period.spans(format.parse("2007-07-09 23:00")));
        assertTrue(period.spans(format.parse("2007-07-10 1:00")));
    }    

    public void testParseRecurringWeeklyDayListWithoutEveryKeyword() throws ParseException {
        // Without the keyword, the first token is a weekday and parsing starts at it.
        blockList = parse("Mon,Fri");

        TimePeriod period = new TimePeriod();
        for (TimeBlock block : blockList) {
            assertEquals(RecurrenceType.WEEKLY, block.getRecurrenceType());
            period.addTimeBlock(block);
        }

        assertTrue(period.spans(format.parse(mondayDateString)));
        assertTrue(period.spans(format.parse(mondayNoonDateString)));
        assertTrue(period.spans(format.parse(fridayDateString)));
        assertFalse(period.spans(format.parse(sundayDateString)));

    }

    public void testCase5639() {
        try {
            // The hours run straight on from the day with no space and carry no AM or PM, and the
            // parser must reject them with this exact message.
            blockList = parse("Mon-Fri9-5");
        } catch (ParseException e) {
            assertEquals("Bad hour range: 9-5", e.getMessage());
            // Returning from the catch skips the fail below. A different message fails the
            // assertEquals instead.
            return;
        }
        fail("Expected parse exception");
    }

}
