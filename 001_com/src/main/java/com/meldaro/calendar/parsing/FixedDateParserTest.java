/*
 * JUnit tests for FixedDateParser covering whole-day dates, dates without spaces, hour ranges with
 * and without minutes, a range that crosses midnight, block names, and rejection of "to" ranges.
 */
package com.meldaro.calendar.parsing;

import com.meldaro.uptime.base.timeperiod.RecurrenceType;

import java.text.ParseException;

public class FixedDateParserTest extends TimeExpressionTokenListParserTestBase {

    protected void setUp() throws Exception {
        parser = new FixedDateParser();
    }

    public void testParseFixedDate() throws ParseException {
        blockList = parse("Jul 01, 2007");
        block = blockList.get(0);
        // With no time given, the block's name is the date text as written.
        assertEquals("Jul 01, 2007", block.getName());
        assertEquals(RecurrenceType.ONE_TIME, block.getRecurrenceType());
        assertTrue(block.spans(format.parse("2007-07-01 00:00")));
        assertTrue(block.spans(format.parse("2007-07-01 23:59")));
        assertFalse(block.spans(format.parse("2007-07-02 00:00")));
    }

    public void testParseFixedDateWithoutSpaces() throws ParseException {
        // The tokenizer must still split "Jul1,2007" into month, day, comma and year for the
        // four-token date to work.
        blockList = parse("Jul1,2007");
        block = blockList.get(0);
        assertEquals(RecurrenceType.ONE_TIME, block.getRecurrenceType());
        assertTrue(block.spans(format.parse("2007-07-01 00:00")));
        assertTrue(block.spans(format.parse("2007-07-01 23:59")));
        assertFalse(block.spans(format.parse("2007-07-02 00:00")));
    }

    public void testParseFixedDateWithHourRange() throws ParseException {
        blockList = parse("Jul 01, 2007 9AM-5PM");
        block = blockList.get(0);
        // The expected name shows how the block name is rebuilt from tokens: spaces between them,
        // but the comma kept next to the day.
        assertEquals("Jul 01, 2007 9 AM - 5 PM", block.getName());
        assertEquals(RecurrenceType.ONE_TIME, block.getRecurrenceType());
        assertFalse(block.spans(format.parse("2007-07-01 8:59")));
        assertTrue(block.spans(format.parse("2007-07-01 09:00")));
        assertTrue(block.spans(format.parse("2007-07-01 16:59")));
        assertFalse(block.spans(format.parse("2007-07-01 17:00")));
    }
    
    public void testParseFixedDateWithHourRangeCrossingMidnight() throws ParseException {
        // The end hour is earlier than the start hour, so the block is expected to run until 02:00
        // on Jul 2, not to end before it starts.
        blockList = parse("Jul 01, 2007 11PM-2AM");
        block = blockList.get(0);
        assertEquals(RecurrenceType.ONE_TIME, block.getRecurrenceType());
        // 22:00 falls before the 11PM start, so it must lie outside the block.
        assertFalse(block.spans(format.parse("2007-07-01 22:00")));
        assertTrue(block.spans(format.parse("2007-07-01 23:00")));
        assertTrue(block.spans(format.parse("2007-07-02 01:59")));
        assertFalse(block.spans(format.parse("2007-07-02 02:00")));
    }

    public void testParseFixedDateWithMinuteQualifiedHourRange() throws ParseException {
        blockList = parse("Jul 01, 2007 9:23AM-5:00PM");
        block = blockList.get(0);
        // With minutes present, the colon and minute tokens keep their own place in the name, each
        // separated by a space.
        assertEquals("Jul 01, 2007 9 : 23 AM - 5 : 00 PM", block.getName());
        assertEquals(RecurrenceType.ONE_TIME, block.getRecurrenceType());
        // The 9:23 start is checked to the minute: 9:22 is outside and 9:23 is inside.
        assertFalse(block.spans(format.parse("2007-07-01 9:22")));
        assertTrue(block.spans(format.parse("2007-07-01 09:23")));
        assertTrue(block.spans(format.parse("2007-07-01 16:59")));
        assertFalse(block.spans(format.parse("2007-07-01 17:00")));
    }

    public void testIncorrectFixedRangeFails() {
        try {
            // This input has the shape of a fixed range but no leading word. Because it contains
            // "to", it must fail here with the parser's own message.
            blockList = parse("Feb 5, 2008 to Feb 13, 2008");
        } catch (ParseException e) {
            assertEquals("Invalid date range", e.getMessage());
            return;
        }
        fail("Expected a parse exception");
    }
    
}
