/*
 * Checks OUIDatabaseFilter's line selection and marker collapsing against short sample lines.
 */
package com.meldaro.internal;

import junit.framework.TestCase;

public class OUIDatabaseFilterTest extends TestCase {
	public void testRecognition() {
		OUIDatabaseFilter filter = new OUIDatabaseFilter();
		
		assertTrue(filter.wants("000000 stuff"));
		// Dashed codes, leading blanks and the empty line all fail because the first six
		// characters must be hex digits followed by a space.
		assertFalse(filter.wants("00-00-00 stuff"));
		assertFalse(filter.wants("         stuff"));
		assertFalse(filter.wants(""));

		assertTrue("hex is OK", filter.wants("abcdef stuff"));
		assertTrue("uppercase hex is OK", filter.wants("ABCDEF stuff"));
		assertFalse("random letters not OK", filter.wants("00000g stuff"));
	}
	
	public void testMapping() {
		OUIDatabaseFilter filter = new OUIDatabaseFilter();
		
		String input = "000000     (base 16)\t\tFOOBAR";
		String output = "000000 FOOBAR";
		assertEquals(output, filter.map(input));
		
		// A line already in collapsed form passes through unchanged, so mapping twice gives the
		// same result.
		input = output = "000000 FOOBAR";
		assertEquals(output, filter.map(input));
	}
}
