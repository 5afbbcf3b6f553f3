/*
 * Unit tests that pin down AlphaNumericValidator. isValid must accept strings made only of letters
 * and digits, and reject empty, null, whitespace and symbol input. stripInvalidCharacters must
 * drop every other character and map null to an empty string.
 */
package com.meldaro.uptime.base.util;

import junit.framework.TestCase;

public class AlphaNumericValidatorTest extends TestCase {

	public void testShortNameWithSymbols() throws Exception {
		assertTrue(AlphaNumericValidator.isValid("1231"));
		assertTrue(AlphaNumericValidator.isValid("abc"));
		assertTrue(AlphaNumericValidator.isValid("ABC"));
		assertTrue(AlphaNumericValidator.isValid("Aa1Bb54C"));

		assertFalse(AlphaNumericValidator.isValid("asa@#$'a"));
		// Empty and null input both count as invalid, so a missing name never passes validation.
		assertFalse(AlphaNumericValidator.isValid(""));
		assertFalse(AlphaNumericValidator.isValid("~!~@#$(*&"));
		assertFalse(AlphaNumericValidator.isValid(" "));
		assertFalse(AlphaNumericValidator.isValid("a b"));
		assertFalse(AlphaNumericValidator.isValid("_"));
		assertFalse(AlphaNumericValidator.isValid(null));
	}
	
	public void testStripsInvalidCharacters(){
		// Null input yields an empty string rather than null, and underscore and hyphen are
		// removed like any other symbol.
		assertEquals("", AlphaNumericValidator.stripInvalidCharacters(null));
		assertEquals("", AlphaNumericValidator.stripInvalidCharacters("_"));
		assertEquals("", AlphaNumericValidator.stripInvalidCharacters("-"));
		assertEquals("a", AlphaNumericValidator.stripInvalidCharacters("a"));
		assertEquals("asaa", AlphaNumericValidator.stripInvalidCharacters("asa@#$'a"));
		assertEquals("Aa1Bb54C", AlphaNumericValidator.stripInvalidCharacters("Aa1Bb54C"));
	}
	
}
