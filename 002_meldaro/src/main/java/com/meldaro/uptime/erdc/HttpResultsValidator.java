/*
 * Checks response text against a required substring and a forbidden substring. It passes only when
 * the required one appears, or none is set, and the forbidden one does not. isValid stores both
 * findings in fields so that a later no-argument getErrorMessage reports on that same check.
 * Calling getErrorMessage before any isValid sees both fields false, which gives the
 * required-substring message.
 */
package com.meldaro.uptime.erdc;

public class HttpResultsValidator {

	private String mustAppear;
	private String mustNotAppear;
	private boolean badWordsFound;
	private boolean goodWordsFound;
	
	public boolean isValid(final String contents) {
		
		goodWordsFound = isGoodWordsFound(contents);
		badWordsFound = isBadWordsFound(contents);
		
		return isValidByWordsFound(goodWordsFound, badWordsFound);
	}
	
	public boolean isValidByWordsFound(final boolean goodWordsFound, final boolean badWordsFound) {
		return goodWordsFound && !badWordsFound;
	}

	public String getErrorMessage() {
		return getErrorMessage(goodWordsFound, badWordsFound);
	}
	
	/**
	 * The forbidden-substring message takes priority when both checks fail, and null means the
	 * content passed. For example, good=false and bad=true gives "'x' was found." rather than the
	 * not-found text.
	 */
	public String getErrorMessage(final boolean goodWordsFound, final boolean badWordsFound) {
		
		final String mustAppearNotFound = "'" + mustAppear + "' was not found.";
		final String mustNotAppearFound = "'" + mustNotAppear + "' was found.";
		
		if( badWordsFound ) {
			return mustNotAppearFound;
		} else if( !goodWordsFound ) {
			return mustAppearNotFound;
		} else {
			return null;
		}
	}

	public boolean isGoodWordsFound(final String contents) {
		
		// we're either validating on empty string or null string.
		if (mustAppear==null || "".equals(mustAppear)) {
			return true;
		}
		
		// Reached only when a required substring is set, so null content counts as a failure.
		if( contents == null ) {
			return false;
		}
		
		return contents.contains(mustAppear);
	}
	
	public boolean isBadWordsFound(final String contents) {
		
		// Null content counts as having no forbidden substring, whatever mustNotAppear holds.
		if( contents == null ) {
			return false;
		}
		
		if( mustNotAppear == null || "".equals(mustNotAppear) ) {
			return false;
		}
		
		return contents.contains(mustNotAppear);
	}

	public void setMustAppear(final String mustAppear) {
		this.mustAppear = mustAppear;
	}
	
	public void setMustNotAppear(final String mustNotAppear) {
		this.mustNotAppear = mustNotAppear;
	}
	
}
