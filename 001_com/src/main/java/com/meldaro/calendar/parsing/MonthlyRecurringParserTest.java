/*
 * Checks MonthlyRecurringParser on tokenized scripts in three forms: a fixed day of the month, an
 * ordinal weekday and the last weekday, each with and without an hour range. Each test expects
 * exactly one block and probes it with spans at instants just inside and just outside its expected
 * edges in 2007. Without hours the block should cover a whole day; with 9AM-5PM it should start at
 * 9:00 and end before 17:00.
 */
package com.meldaro.calendar.parsing;

import com.meldaro.uptime.base.timeperiod.RecurrenceType;

import java.text.ParseException;

public class MonthlyRecurringParserTest extends TimeExpressionTokenListParserTestBase {

	protected void setUp() throws Exception {
		parser = new MonthlyRecurringParser();
	}

	public void testMonthlyFixedDate() throws ParseException {
		String script = "Every month on the 5th";
		// The tokens are the Monthly phrase, 5 and th, so the SmallTimeNumber at index 1 selects
		// the fixed-day branch, and only the th marker follows it.
		blockList = parse(script);

		assertEquals(1, blockList.size());
		block = blockList.get(0);

		// The name is rebuilt from the tokens with no space before th, which gives back the script
		// exactly.
		assertEquals(script, block.getName());
		assertEquals(RecurrenceType.MONTHLY, block.getRecurrenceType());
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
		// July 2007 begins on a Sunday, so 2007-07-09 is its second Monday and 2007-07-10 is the
		// Tuesday after it.
		assertTrue(block.spans(format.parse(mondayDateString)));
		assertTrue(block.spans(format.parse(mondayNoonDateString)));
		assertFalse(block.spans(format.parse(tuesdayDateString)));
	}

	public void testMonthlyLastOrdinal() throws ParseException {
		String script = "Every month on the last Mon";
		blockList = parse(script);

		assertEquals(1, blockList.size());
		block = blockList.get(0);

		assertEquals(script, block.getName());
		assertEquals(RecurrenceType.LAST_ORDINAL, block.getRecurrenceType());
		// 2007-07-30 is the last Monday of July 2007, and the 31st is the next day, outside the
		// block.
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
		assertFalse(block.spans(format.parse("2007-07-09 0:00")));
		assertTrue(block.spans(format.parse("2007-07-09 9:00")));
		// 2007-03-05 is the first Monday of March 2007, so a second-Monday block must not span it.
		assertFalse(block.spans(format.parse("2007-03-05 9:00")));
	}

	public void testMonthlyLastOrdinalWithHourRange() throws ParseException {
		String script = "Every month on the last Mon 9AM-5PM";
		blockList = parse(script);

		assertEquals(1, blockList.size());
		block = blockList.get(0);

		assertEquals(RecurrenceType.LAST_ORDINAL, block.getRecurrenceType());
		assertTrue(block.spans(format.parse("2007-07-30 9:00")));
		assertTrue(block.spans(format.parse("2007-07-30 16:59")));
		assertFalse(block.spans(format.parse("2007-07-30 17:01")));
	}
}
