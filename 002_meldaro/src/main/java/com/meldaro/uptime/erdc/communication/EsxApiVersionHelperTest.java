/*
 * JUnit 3 tests for EsxApiVersionHelper. They cover the plain, update and third-component version
 * forms, rejection of trailing text, and the 4.1 threshold.
 */
package com.meldaro.uptime.erdc.communication;

import junit.framework.TestCase;

public class EsxApiVersionHelperTest extends TestCase {
	public void testParsesNormalVersion()
	{
		EsxApiVersionHelper helper = new EsxApiVersionHelper("2.3");
		assertEquals(2, helper.getMajorVersion());
		assertEquals(3, helper.getMinorVersion());
	}

	public void testParsesUpdateVersion()
	{
		// The "u5" update suffix is accepted, but it does not affect major or minor.
		EsxApiVersionHelper helper = new EsxApiVersionHelper("2.3u5");
		assertEquals(2, helper.getMajorVersion());
		assertEquals(3, helper.getMinorVersion());
	}
	
	public void testParsesMiniVersion()
	{
		EsxApiVersionHelper helper = new EsxApiVersionHelper("2.3.0");
		assertEquals(2, helper.getMajorVersion());
		assertEquals(3, helper.getMinorVersion());
	}
	
	public void testDoesntParsesBadVersion()
	{
		try
		{
			// After "2.12" the next character must be "u" or "." followed only by digits, so "asd"
			// makes the match fail and the constructor throw.
			new EsxApiVersionHelper("2.12asd");
			fail("Expected RuntimeException");
		}
		catch(RuntimeException e)
		{
		}
	}
	
	public void testIsVersion41OrHigher()
	{
		EsxApiVersionHelper helper = new EsxApiVersionHelper("4.1");
		assertTrue(helper.isVersion41OrHigher());
		helper = new EsxApiVersionHelper("5.0");
		assertTrue(helper.isVersion41OrHigher());
		// 4.0 is the boundary just below 4.1, where the minor check fails.
		helper = new EsxApiVersionHelper("4.0");
		assertFalse(helper.isVersion41OrHigher());
	}
}
