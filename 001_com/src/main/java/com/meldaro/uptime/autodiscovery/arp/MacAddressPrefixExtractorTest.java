/*
 * Checks MacAddressPrefixExtractor on dash-separated and colon-separated addresses and on an empty
 * string, and checks that lower-case hex comes back upper-cased.
 */
package com.meldaro.uptime.autodiscovery.arp;

import junit.framework.TestCase;

public class MacAddressPrefixExtractorTest extends TestCase {

	private MacAddressPrefixExtractor extractor;
	
	@Override
	protected void setUp() throws Exception {
		extractor = new MacAddressPrefixExtractor();
	}

	public void testHappyPath() {
		String prefix = extractor.getPrefix("00-01-29-64-41-22");
		assertEquals("000129", prefix);
	}
	public void testLinuxMacAddress() {
		String prefix = extractor.getPrefix("00:01:29:64:41:22");
		assertEquals("000129", prefix);
	}
	/**
	 * Input shorter than six characters is returned as is rather than failing.
	 */
	public void testEmptyMacAddress() {
		String prefix = extractor.getPrefix("");
		assertEquals("", prefix);
	}
	public void testPrefixHexInUpperCase() {
		String prefix = extractor.getPrefix("00:ac:29:64:41:22");
		assertEquals("00AC29", prefix);
	}
}
