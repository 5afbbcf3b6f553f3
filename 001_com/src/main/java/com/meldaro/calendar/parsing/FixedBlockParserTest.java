/*
 * JUnit tests for FixedBlockParser, checking bounds on whole-day and timed ranges and the
 * rejection of a range that runs backwards.
 */
package com.meldaro.calendar.parsing;

import com.meldaro.uptime.base.timeperiod.RecurrenceType;

import java.text.ParseException;

public class FixedBlockParserTest extends TimeExpressionTokenListParserTestBase {

    protected void setUp() throws Exception {
        parser = new FixedBlockParser();
    }

    public void testBasicFixedBlock() throws Exception {
        blockList = parse("From Jul 01, 2007 to Jul 10, 2007");
        block = blockList.get(0);
        assertEquals(RecurrenceType.ONE_TIME, block.getRecurrenceType());
        assertTrue(block.spans(format.parse("2007-07-01 00:00")));
        // A bare end date covers its whole day, so Jul 10 23:59 is inside and Jul 11 00:00 is not.
        assertTrue(block.spans(format.parse("2007-07-10 23:59")));
        assertFalse(block.spans(format.parse("2007-07-11 00:00")));
    }

    public void testFixedBlockWithHours() throws Exception {
        blockList = parse("From Jul 01, 2007 5AM to Jul 10, 2007 12PM");
        block = blockList.get(0);
        assertEquals(RecurrenceType.ONE_TIME, block.getRecurrenceType());
        assertTrue(block.spans(format.parse("2007-07-01 05:00")));
        assertTrue(block.spans(format.parse("2007-07-10 11:59")));
        // With an end time, the block stops exactly at 12PM, so that minute is excluded.
        assertFalse(block.spans(format.parse("2007-07-10 12:00")));
    }
    
    public void testIllogicalBlock() {
        try {
            // May 4 comes after Jan 6 in the same year, so the end-before-start check must fire.
            blockList = parse("From May 4, 2008 to Jan 6, 2008");
        } catch (ParseException e) {
            assertEquals("End of range is before start of range", e.getMessage());
            return;
        }
        fail("Expected parse exception");
    }

}
