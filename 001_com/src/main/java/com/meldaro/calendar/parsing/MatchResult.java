package com.meldaro.calendar.parsing;

/**
 * Represents an attempted pattern match. If successful, a token is available.
 * In all cases, a string is returned with any parsed text removed from the
 * beginning. For example, if the TokenPattern {@code "Return"} matches against
 * the string {@code "Return is a word"} then the {@code restOfString} will be
 * ' is a word'.
 */
public class MatchResult {

	/**
	 * Null when the pattern did not match; callers test for null to decide whether anything was
	 * consumed.
	 */
	private TimeExpressionToken token;
	/**
	 * Never trimmed here, so it may keep the leading space; the tokenizer trims it before the next
	 * match.
	 */
	private String restOfString;

	public MatchResult(TimeExpressionToken token, String restOfString) {
		this.token = token;
		this.restOfString = restOfString;
	}

	public String getRestOfString() {
		return restOfString;
	}

	public TimeExpressionToken getToken() {
		return token;
	}
}
