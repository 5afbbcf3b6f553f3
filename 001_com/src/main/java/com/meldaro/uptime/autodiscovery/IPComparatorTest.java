/*
 * Checks that the comparator ignores leading zeros, that the first differing octet decides the
 * order, and that padToLength adds zeros only to strings shorter than the target.
 */
package com.meldaro.uptime.autodiscovery;

import junit.framework.TestCase;

public class IPComparatorTest extends TestCase {

	private String address;
	private IPComparator comparator;

	@Override
	protected void setUp() throws Exception {
		comparator = new IPComparator();
		address = "200.50.50.50";
	}

	public void testSameIpAddress() {
		assertEquals(0, comparator.compare(address, "200.050.050.050"));
	}

	public void testGreaterIpByOctet() {
		assertTrue(comparator.compare(address, "199.255.255.255") > 0);
		assertTrue(comparator.compare(address, "200.49.255.255") > 0);
		assertTrue(comparator.compare(address, "200.50.49.255") > 0);
		assertTrue(comparator.compare(address, "200.50.50.49") > 0);
	}

	public void testLowerIpByOctet() {
		assertTrue(comparator.compare(address, "201.255.255.255") < 0);
		assertTrue(comparator.compare(address, "200.51.255.255") < 0);
		assertTrue(comparator.compare(address, "200.50.51.255") < 0);
		assertTrue(comparator.compare(address, "200.50.50.51") < 0);
	}

	public void testPaddingNotRequired() {
		String testString = "111";
		String result = comparator.padToLength(3, testString);
		assertEquals(testString, result);

		// Five characters exceed the target of three, so the string comes back as is.
		testString = "11111";
		result = comparator.padToLength(3, testString);
		assertEquals(testString, result);
	}

	public void testPaddingRequired() {
		String testString = "11";
		String result = comparator.padToLength(3, testString);
		assertEquals("0" + testString, result);
	}
}
