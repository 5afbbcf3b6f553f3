/*
 * Tests TimeExpressionTokenizer on its own, checking token counts, strings and types for dates,
 * month and weekday lists, punctuation, unknown input and lowercase input.
 */
package com.meldaro.calendar.parsing;

import java.util.List;

import junit.framework.TestCase;

public class TimeExpressionTokenizerTest extends TestCase {

	private TimeExpressionTokenizer tokenizer;

	
	protected void setUp() throws Exception {
		tokenizer = new TimeExpressionTokenizer();
	}

	public void testTokenizeFixedDate() {
		List<TimeExpressionToken> tokens = tokenizer.tokenize("Jul 01, 2007");
		// Jul, 01, the comma and 2007 give four tokens; the spaces are trimmed away rather than
		// turned into tokens.
		assertEquals(4, tokens.size());
		assertTokenStringAndType("Jul", "Month", tokens.get(0));
		// The leading zero stays in the token string, and 2007 is typed Year because that pattern
		// is tried before SmallTimeNumber.
		assertTokenStringAndType("01", "SmallTimeNumber", tokens.get(1));
		assertTokenStringAndType(",", "Comma", tokens.get(2));
		assertTokenStringAndType("2007", "Year", tokens.get(3));
	}

	public void testTokenizeACompletelyDifferentFixedDate() {
		List<TimeExpressionToken> tokens = tokenizer.tokenize("Aug 2, 2134");
		assertEquals(4, tokens.size());
		assertTokenStringAndType("Aug", "Month", tokens.get(0));
		assertTokenStringAndType("2", "SmallTimeNumber", tokens.get(1));
		assertTokenStringAndType(",", "Comma", tokens.get(2));
		assertTokenStringAndType("2134", "Year", tokens.get(3));
	}

	public void testTokenizeBaffedDateWithSensibleTokens() {
		// Tokens come out in input order, with no check that the fields form a valid date.
		List<TimeExpressionToken> tokens = tokenizer.tokenize("2007, Jul, 01");
		assertEquals(5, tokens.size());
		assertTokenStringAndType("2007", "Year", tokens.get(0));
		assertTokenStringAndType(",", "Comma", tokens.get(1));
		assertTokenStringAndType("Jul", "Month", tokens.get(2));
		assertTokenStringAndType(",", "Comma", tokens.get(3));
		assertTokenStringAndType("01", "SmallTimeNumber", tokens.get(4));
	}

	public void testTokenizeMonths() {
		List<TimeExpressionToken> tokens = tokenizer
				.tokenize("Jan Feb Mar Apr May Jun Jul Aug Sep Oct Nov Dec");
		// Each of the twelve abbreviations must give one token, and the loop requires every token
		// to be typed Month.
		assertEquals(12, tokens.size());

		for (TimeExpressionToken token : tokens) {
			assertEquals("Month", token.getType());
		}
	}

	public void testTokenizeWeekdays() {
		List<TimeExpressionToken> tokens = tokenizer
				.tokenize("Mon Tue Wed Thu Fri Sat Sun");
		assertEquals(7, tokens.size());
		for (TimeExpressionToken token : tokens) {
			assertEquals("Weekday", token.getType());
		}
	}

	public void testTokenizeMiscellaneous() {
		// AM and PM come from two separate patterns that share the Halfday type.
		List<TimeExpressionToken> tokens = tokenizer.tokenize("AM PM : -");
		assertEquals(4, tokens.size());
		assertTokenStringAndType("AM", "Halfday", tokens.get(0));
		assertTokenStringAndType("PM", "Halfday", tokens.get(1));
		assertTokenStringAndType(":", "Colon", tokens.get(2));
		assertTokenStringAndType("-", "Dash", tokens.get(3));
	}

	public void testTokenizeFails() {
		// Nothing matches the start of Fred, so the result begins with the error token, which
		// carries the whole unmatched text.
		List<TimeExpressionToken> tokens = tokenizer.tokenize("Fred");
		TimeExpressionToken errorToken = tokens.get(0);

		assertEquals("#Error#", errorToken.getType());
		assertEquals("Unknown keyword or value at start of expression: Fred",
				errorToken.getString());
	}

	public void testTokenizeIgnoresCase() {
		List<TimeExpressionToken> tokens = tokenizer.tokenize("mon jan am pm");
		// Only the token count is checked here, not the types of the lowercase words.
		assertEquals(4, tokens.size());
	}

	private void assertTokenStringAndType(String string, String type,
			TimeExpressionToken token) {
		assertEquals(string, token.getString());
		assertEquals(type, token.getType());
	}

}
