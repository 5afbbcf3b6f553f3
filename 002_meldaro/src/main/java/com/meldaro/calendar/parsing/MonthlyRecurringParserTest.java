/*
 * Tests the monthly parser on whole scripts, checking the block count, the rebuilt name, the
 * recurrence type and which moments each block spans. The 2007 dates are chosen so each expected
 * hit is a real occurrence of the rule being tested.
 */
package com.meldaro.calendar.parsing;

import com.meldaro.uptime.base.timeperiod.RecurrenceType;

import java.text.ParseException;

public class MonthlyRecurringParserTest extends TimeExpressionTokenListParserTestBase {
    
    @Override
    protected void setUp() throws Exception {
        parser = new MonthlyRecurringParser();
    }
    
    public void testMonthlyFixedDate() throws ParseException {
        String script = "Every month on the 5th";
        blockList = parse(script);
        assertEquals(1, blockList.size());
        block = blockList.get(0);
        assertEquals(script, block.getName());
        assertEquals(RecurrenceType.MONTHLY, block.getRecurrenceType());
        // With no hours the block starts at 0:00 on the 5th and lasts one day, so 23:59 is inside
        // and 0:00 on the 6th is the first moment outside.
        assertTrue(block.spans(format.parse("2007-03-05 0:00")));
        assertTrue(block.spans(format.parse("2007-03-05 23:59")));
        assertFalse(block.spans(format.parse("2007-03-06 0:00")));
    }
    
    public void testMonthlyOrdinal() throws ParseException {
        String script = "Every month on the second Mon";
        blockList = parse(script);
        assertEquals(1, blockList.size());
        block = blockList.get(0);
        assertEquals(script, block.getName());
        assertEquals(RecurrenceType.ORDINAL, block.getRecurrenceType());
        assertTrue(block.spans(format.parse(mondayDateString)));
        assertTrue(block.spans(format.parse(mondayNoonDateString)));
        assertFalse(block.spans(format.parse(tuesdayDateString)));
    }
    
    public void testMonthlyOrdinalForFirstWed() throws ParseException {
        // Checks only the ORDINAL type for a first-weekday script, with no date assertions.
        String script = "Every month on the first Thu";
        blockList = parse(script);
        assertEquals(1, blockList.size());
        block = blockList.get(0);
        assertEquals(RecurrenceType.ORDINAL, block.getRecurrenceType());
    }
    
    public void testMonthlyLastOrdinal() throws ParseException {
        String script = "Every month on the last Mon";
        blockList = parse(script);
        assertEquals(1, blockList.size());
        block = blockList.get(0);
        assertEquals(script, block.getName());
        assertEquals(RecurrenceType.LAST_ORDINAL, block.getRecurrenceType());
        // July 2007 began on a Sunday, so the 30th is its last Monday and the 31st is a Tuesday
        // outside the block.
        assertTrue(block.spans(format.parse("2007-07-30 0:00")));
        assertTrue(block.spans(format.parse("2007-07-30 23:59")));
        assertFalse(block.spans(format.parse("2007-07-31 0:00")));
    }
    
    public void testMonthlyFixedDateWithDailyHours() throws ParseException {
        String script = "Every month on the 5th 9AM-5PM";
        blockList = parse(script);
        assertEquals(1, blockList.size());
        block = blockList.get(0);
        assertEquals(RecurrenceType.MONTHLY, block.getRecurrenceType());
        // 9AM-5PM narrows the day: midnight is before the start, noon is inside, and the test
        // expects 17:00 to be outside.
        assertFalse(block.spans(format.parse("2007-03-05 0:00")));
        assertTrue(block.spans(format.parse("2007-03-05 12:00")));
        assertFalse(block.spans(format.parse("2007-03-05 17:00")));
    }
    
    public void testMonthlyOrdinalWithHourRange() throws ParseException {
        String script = "Every month on the second Mon 9AM-5PM";
        blockList = parse(script);
        assertEquals(1, blockList.size());
        block = blockList.get(0);
        assertEquals(RecurrenceType.ORDINAL, block.getRecurrenceType());
        // July 2, 2007 is the first Monday, so the 9th is the second; midnight is outside its
        // hours. 2007-03-05 is a first Monday, so it is rejected even at 9:00.
        assertFalse(block.spans(format.parse("2007-07-09 0:00")));
        assertTrue(block.spans(format.parse("2007-07-09 9:00")));
        assertFalse(block.spans(format.parse("2007-03-05 9:00")));
    }
    
    public void testMonthlyLastOrdinalWithHourRange() throws ParseException {
        String script = "Every month on the last Mon 9AM-5PM";
        blockList = parse(script);
        assertEquals(1, blockList.size());
        block = blockList.get(0);
        assertEquals(RecurrenceType.LAST_ORDINAL, block.getRecurrenceType());
        // 16:59 is the last minute checked inside the 9AM-5PM window, and 17:01 falls after it.
        assertTrue(block.spans(format.parse("2007-07-30 9:00")));
        assertTrue(block.spans(format.parse("2007-07-30 16:59")));
        assertFalse(block.spans(format.parse("2007-07-30 17:01")));
    }

}
