/*
 * JUnit 3 checks of formatDescription: null and empty input give "", and text of up to 30
 * characters passes unchanged. Anything longer, or anything spanning several lines, is cut to its
 * first line at most 30 characters long, followed by "...".
 */
package com.meldaro.uptime.myinfrastructure;

import junit.framework.TestCase;

public class MyInfrastructureElementQueryTest extends TestCase {

	private MyInfrastructureElementQuery q;

	@Override
	protected void setUp() throws Exception {
		q = new MyInfrastructureElementQuery();
	}

	public void testFormatDescription() {
		assertEquals("", q.formatDescription(""));

		String thirtyChars = "123456789012345678901234567890";
		assertEquals(thirtyChars, q.formatDescription(thirtyChars));
		assertEquals(thirtyChars + "...", q.formatDescription(thirtyChars
				+ "plusmore"));

		String multiLine = "this is\nmulti\nline";
		assertEquals("this is...", q.formatDescription(multiLine));
		assertEquals(thirtyChars + "...", q.formatDescription(thirtyChars
				+ "\nplus more\nonnewline"));
		assertEquals(thirtyChars + "...", q.formatDescription(thirtyChars
				+ "moremore\nplus more\nonnewline"));
	}

	public void testFormatNullDescription() {
		assertEquals("", q.formatDescription(null));
	}

}
