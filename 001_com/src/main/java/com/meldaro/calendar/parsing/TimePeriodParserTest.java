/*
 * Runs TimePeriodParser end to end on raw strings, so each test also checks which concrete parser
 * the first tokens select. Failure cases expect a ParseException and return inside the catch,
 * reaching fail only if parsing succeeds; most success cases assert only that at least one block
 * comes back.
 */
package com.meldaro.calendar.parsing;

import com.meldaro.uptime.base.timeperiod.TimeBlock;

import java.text.ParseException;
import java.util.List;

import junit.framework.TestCase;

public class TimePeriodParserTest extends TestCase {

	private TimePeriodParser parser;
	private List<TimeBlock> blockList;

	protected void setUp() throws Exception {
		parser = new TimePeriodParser();
	}

	public void testParseBadToken() {
		try {
			// The test expects the tokenizer to leave this text unmatched, so the error token
			// comes first and the parser throws.
			blockList = parser.parse("BadToken");
		} catch (ParseException e) {
			return;
		}
		fail("Expected a parse exception");
	}

	public void testParseEmptyInput() {
		try {
			// Blank input is rejected by the trim check before any tokenizing.
			blockList = parser.parse(""); // should fail immediately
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

	public void testLongPeriodTimeBlock() {
		// Only the absence of an exception is checked; the blocks themselves are not inspected.
		try {
			blockList = parser
					.parse("From Jan 31, 2008 11PM to Jan 1, 2009 12PM");
		} catch (ParseException e) {
			fail("Caught a parse exception");
		}
	}

	private void actualParse24x7() throws ParseException {
		// 24x7 is rewritten as Every followed by all seven weekdays, and each day is expected to
		// last 86400 seconds, that is 24 × 60 × 60, in Sunday-first order.
		String expected = "Sun:86400s\n" + "Mon:86400s\n" + "Tue:86400s\n"
				+ "Wed:86400s\n" + "Thu:86400s\n" + "Fri:86400s\n"
				+ "Sat:86400s\n";
		String actual = "";
		blockList = parser.parse("24x7");
		for (TimeBlock block : blockList) {
			actual += getBlockDetails(block);
		}
		assertEquals(expected, actual);
	}

	private String getBlockDetails(TimeBlock block) {
		return block.getName().trim() + ":" + block.getDuration() + "\n";
	}

	public void testParseFixedDate() throws ParseException {
		assertParseResultIsNotEmpty("Jul 01, 2007");
	}

	public void testParseFixedDateWithoutSpaces() throws ParseException {
		// No spaces are needed, because the tokenizer trims after each match.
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

	public void testParseRecurringWeeklyWrappingDayRange()
			throws ParseException {
		assertParseResultIsNotEmpty("Every Fri-Mon");
	}

	public void testParseRecurringWeeklyWithOddHourRange()
			throws ParseException {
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

	private void assertParseResultIsNotEmpty(String script)
			throws ParseException {
		blockList = parser.parse(script);
		assertTrue(blockList.size() > 0);
	}

	public void testParseRecurringWeeklyDayListWithoutEveryKeyword()
			throws ParseException {
		// Without Every the first token is a Weekday, which sends the tokens to the weekly parser
		// just as Every Mon does.
		assertParseResultIsNotEmpty("Mon,Fri");
	}

	public void testParseFixedPeriodGreaterThanDay() throws ParseException {
		assertParseResultIsNotEmpty("From Jul 9, 2007 9AM to Jul 11, 2007 5PM");
	}

	public void testParseMinuteQualifiedTimes() throws ParseException {
		assertParseResultIsNotEmpty("From Jul 9, 2007 9:27AM to Jul 11, 2007 5:33PM");
		assertParseResultIsNotEmpty("Jul 01, 2007 9:01AM-5:23PM");
		assertParseResultIsNotEmpty("Every Mon 9:21AM-5:42PM");
		assertParseResultIsNotEmpty("Every Jul 9 9:42AM-5:11PM");
	}

	public void testParseCase5645() {
		try {
			// Every followed by a number, rather than by a weekday or a month, is rejected as a
			// bad recurring period.
			blockList = parser.parse("Every 9AM");
		} catch (ParseException e) {
			return;
		}
		fail("Expected a parse exception");
	}

	public void testCaseInsensitive() throws ParseException {
		// This passes only if EVERY is read as the Qualifier and sun as a Weekday, since any other
		// first pair would throw.
		assertParseResultIsNotEmpty("EVERY sun-sat");
	}
}
