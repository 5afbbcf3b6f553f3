/*
 * Checks that StringFunctions.toLowerCase maps null to null and lowercases text.
 */
package com.meldaro.util;

import junit.framework.TestCase;

public class StringFunctionsTest extends TestCase
{
	public void testToLowerCase()
	{
		assertNull(StringFunctions.toLowerCase.apply(null));
		assertEquals("low", StringFunctions.toLowerCase.apply("low"));
		assertEquals("low", StringFunctions.toLowerCase.apply("LOW"));
	}
}
