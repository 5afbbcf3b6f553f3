/*
 * Shared fixture for parser tests: a subclass assigns parser in setUp, and parse tokenizes a
 * script and hands every token straight to that parser, skipping TimePeriodParser's dispatch. The
 * date strings run from Sunday 2007-07-08 to Friday 2007-07-13 and are read in 24-hour form.
 */
package com.meldaro.calendar.parsing;

import com.meldaro.uptime.base.timeperiod.TimeBlock;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

import junit.framework.TestCase;

public class TimeExpressionTokenListParserTestBase extends TestCase {
	protected SimpleDateFormat format = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm");
	protected TimeBlock block;
	protected List<TimeBlock> blockList;
	protected TimeExpressionTokenListParser parser;

	protected String mondayNoonDateString = "2007-07-09 12:00";
	protected String sundayDateString = "2007-07-08 0:00";
	protected String mondayDateString = "2007-07-09 0:00";
	protected String tuesdayDateString = "2007-07-10 0:00";
	protected String fridayDateString = "2007-07-13 0:00";
	
	private List<TimeExpressionToken> tokenize(String dateString) {
		TimeExpressionTokenizer tokenizer = new TimeExpressionTokenizer();
		return tokenizer.tokenize(dateString);
	}

	protected List<TimeBlock> parse(String input) throws ParseException {
		return parser.parse(tokenize(input));
	}
}
