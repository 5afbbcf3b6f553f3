/*
 * Splits a time-period expression into typed tokens by matching the front of the remaining text
 * against an ordered list of patterns, over and over.
 */
package com.meldaro.calendar.parsing;

import java.util.ArrayList;
import java.util.List;

public class TimeExpressionTokenizer {

	/**
	 * Tokenize the given string.
	 * 
	 * @param string
	 *            String to tokenize with this Tokenizer.
	 * @return List of TimeExpressionTokens.
	 */
	public List<TimeExpressionToken> tokenize(String string) {
		// Order settles overlaps: the Monthly phrase is tried before the lone Every qualifier, and
		// the four-digit Year is tried before SmallTimeNumber, so 2007 becomes one Year token
		// rather than 20 and 07.
		final TokenPattern[] patterns = new TokenPattern[] { 					new TokenPattern("Monthly", "Every month on the"),
				new TokenPattern("Ordinal", "first|second|third|fourth|last"),
						new TokenAbbreviatedPattern("Month",
						"Jan",
						"Feb",
						"Mar",
						"Apr",
						"May",
						"Jun",
						"Jul",
						"Aug",
						"Sep",
						"Oct",
						"Nov",
						"Dec" ),
				new TokenAbbreviatedPattern("Weekday",
						"Sun",
						"Mon",
						"Tue",
						"Wed",
						"Thu",
						"Fri",
						"Sat"),
				new TokenPattern("OrdinalMarker", "st|nd|rd|th"),
				new TokenPattern("From", "from"),
				new TokenPattern("To", "to"), new TokenPattern("Year", "\\d{4}"),
				new TokenPattern("SmallTimeNumber", "\\d{1,2}"),
				new TokenPattern("Comma", ","), new TokenPattern("Colon", ":"),
				new TokenPattern("Dash", "-"), new TokenPattern("Halfday", "AM"),
				new TokenPattern("Halfday", "PM"),
				new TokenPattern("Qualifier", "Every") };

		ArrayList<TimeExpressionToken> result = new ArrayList<TimeExpressionToken>();
		String toMatch = string;
		String previousToMatch = "";
		// The loop stops when the text is used up or when a full pass over the patterns consumed
		// nothing.
		while (!toMatch.equals("") && !toMatch.equals(previousToMatch)) {
			previousToMatch = toMatch;
			for (TokenPattern pattern : patterns) {
				MatchResult matchResult = pattern.match(toMatch);
				TimeExpressionToken token = matchResult.getToken();
				if (token != null) {
					result.add(token);
					// Trimming the rest lets tokens be split by any amount of whitespace or by
					// none, as in Jul1,2007.
					toMatch = matchResult.getRestOfString().trim();
					break; // matched, go back to the while
				}
			}
		}
		if (!toMatch.equals("")) {
			TimeExpressionToken errorToken = new TimeExpressionToken(
					"Unknown keyword or value at start of expression: "
							+ toMatch, "#Error#");
			// The error token goes first, so callers find a failure by checking index 0 alone;
			// tokens matched before the stall stay after it.
			result.add(0, errorToken);
		}
		return result;
	}
}
