/*
 * Checks OUIEntryPairExtractor on a normal line, on an empty line and on a line holding only a
 * prefix.
 */
package com.meldaro.uptime.autodiscovery.arp;

import junit.framework.TestCase;

public class OUIEntryPairExtractorTest extends TestCase {

	private OUIEntryPairExtractor pairExtractor;

	@Override
	protected void setUp() throws Exception {
		pairExtractor = new OUIEntryPairExtractor();
	}

	public void testHappyPath() {
		String entry = "000001 XEROX CORPORATION";
		pairExtractor.setEntry(entry);
		String prefix = pairExtractor.getPrefix();
		String vendor = pairExtractor.getVendor();
		assertEquals("000001", prefix);
		assertEquals("XEROX CORPORATION", vendor);
		
	}
	/**
	 * When the line is too short, both parts come back empty instead of failing.
	 */
	public void testInvlaidEntry() {
		pairExtractor.setEntry("");
		String prefix = pairExtractor.getPrefix();
		String vendor = pairExtractor.getVendor();
		assertEquals("", prefix);
		assertEquals("", vendor);
	}
	/**
	 * The trailing space is trimmed, leaving six characters: the prefix survives, but the vendor,
	 * which needs at least eight characters, is empty.
	 */
	public void testInvlaidVendor() {
		pairExtractor.setEntry("123456 ");
		String prefix = pairExtractor.getPrefix();
		String vendor = pairExtractor.getVendor();
		assertEquals("123456", prefix);
		assertEquals("", vendor);
	}
}
