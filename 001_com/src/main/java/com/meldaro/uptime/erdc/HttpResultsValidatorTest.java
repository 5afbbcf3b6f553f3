/*
 * JUnit 3 tests for HttpResultsValidator. They build contents holding only the success phrase,
 * only the error phrase, or both, so each search can be checked for both hits and misses.
 */
package com.meldaro.uptime.erdc;

import junit.framework.TestCase;

public class HttpResultsValidatorTest extends TestCase {

	private HttpResultsValidator validator;
	private String sucessString;
	private String errorString;
	private String mixedContents;
	private String errorContent;
	private String sucessContent;

	@Override
	protected void setUp() throws Exception {
		// JUnit runs setUp before every test, so each test gets a new validator with no phrases
		// set.
		validator = new HttpResultsValidator();
		sucessString = "Logged In";
		errorString = "ERROR";

		sucessContent = "You are now " + sucessString + " thanks";
		errorContent = " BUT there was a problem: " + errorString;
		// Contains both phrases, so it satisfies the required phrase and also triggers the
		// forbidden one.
		mixedContents = sucessContent + errorContent;
	}

	public void testFoundGoodWords() {
		validator.setMustAppear(sucessString);
		assertTrue(validator.isGoodWordsFound(mixedContents));
		assertTrue(validator.isGoodWordsFound(sucessContent));
		assertFalse(validator.isGoodWordsFound(errorContent));
		// Empty contents cannot hold the non-empty success phrase.
		assertFalse(validator.isGoodWordsFound(""));
		assertFalse(validator.isGoodWordsFound(null));
	}

	public void testFoundBadWords() {
		validator.setMustNotAppear(errorString);
		assertTrue(validator.isBadWordsFound(mixedContents));
		assertFalse(validator.isBadWordsFound(sucessContent));
		assertTrue(validator.isBadWordsFound(errorContent));
		assertFalse(validator.isBadWordsFound(""));
		assertFalse(validator.isBadWordsFound(null));
	}

	/**
	 * With neither phrase set, the required phrase always counts as found, even in null contents,
	 * and the forbidden phrase never does.
	 */
	public void testEmptySearchInputs() {
		assertTrue(validator.isGoodWordsFound(mixedContents));
		assertTrue(validator.isGoodWordsFound(""));
		assertTrue(validator.isGoodWordsFound(null));
		assertFalse(validator.isBadWordsFound(mixedContents));
		assertFalse(validator.isBadWordsFound(""));
		assertFalse(validator.isBadWordsFound(null));
	}

	public void testEmptyForbiddenPhraseIsNotFound() {
		validator.setMustNotAppear("");
		assertTrue(validator.isValid(sucessContent));
	}

	/**
	 * Covers all four flag combinations. Only good-found with bad-absent gives null, and bad-found
	 * always wins over good-missing.
	 */
	public void testErrorMessage() {
		validator.setMustAppear(sucessString);
		validator.setMustNotAppear(errorString);
		String mustAppearNotFound = "'" + sucessString + "' was not found.";
		String mustNotAppearFound = "'" + errorString
				+ "' was found.";

		assertErrorMessage(mustNotAppearFound, true, true);
		assertErrorMessage(null, true, false);
		assertErrorMessage(mustNotAppearFound, false, true);
		assertErrorMessage(mustAppearNotFound, false, false);
	}

	private void assertErrorMessage(String result, boolean goodWords,
			boolean badWords) {
		assertEquals(result,
				validator.getErrorMessage(goodWords, badWords));
	}

	/**
	 * Only the combination (true, false) is valid.
	 */
	public void testIsValid() {
		assertFalse(validator.isValidByWordsFound(true, true));
		assertTrue(validator.isValidByWordsFound(true, false));
		assertFalse(validator.isValidByWordsFound(false, true));
		assertFalse(validator.isValidByWordsFound(false, false));
	}

}
