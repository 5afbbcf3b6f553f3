/*
 * Checks the default full range and an explicit range, both built from a pattern whose last part,
 * 0, gets replaced.
 */
package com.meldaro.uptime.autodiscovery;

import java.util.List;

import junit.framework.TestCase;

public class IPRangeGeneratorTest extends TestCase {

	private IPRangeGenerator generator;
	private String ipPrefix = "10.1.2.";

	@Override
	protected void setUp() throws Exception {
		generator = new IPRangeGenerator();
	}

	public void testDefaultGenerate() {
		List<String> ips = generator.generateRange(ipPrefix + "0");

		assertEquals(256, ips.size());
		assertEquals(ipPrefix + "0", ips.get(0));
		assertEquals(ipPrefix + "255", ips.get(255));
	}
	
	/**
	 * Bounds are inclusive, so start 1 and end 2 give exactly two addresses, .1 and .2.
	 */
	public void testGenerateWithRange() {
		int start = 1;
		int end = 2;
		List<String> ips = generator.generateRange(ipPrefix + "0", start, end);

		assertEquals(2, ips.size());
		assertEquals(ipPrefix + "1", ips.get(0));
		assertEquals(ipPrefix + "2", ips.get(1));
	}
}
