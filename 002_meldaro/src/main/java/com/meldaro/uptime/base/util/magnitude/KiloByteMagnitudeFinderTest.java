/*
 * Checks KiloByteMagnitudeFinder with sizes given in kilobytes, stepping through KB, MB, GB and TB
 * at powers of 1024. Unlike the bit-rate finder, the description here is a spelled-out word such
 * as "Megabytes" and differs from the abbreviation "MB". A value stays in a unit up to and
 * including the next power of 1024, and moves up one unit only once it exceeds that power.
 */
package com.meldaro.uptime.base.util.magnitude;

import junit.framework.TestCase;

public class KiloByteMagnitudeFinderTest extends TestCase {

	private static final long oneKilobyte = 1024L;
	private static final long oneMegabyte = 1024L * oneKilobyte;
	private static final long oneGigabyte = 1024L * oneMegabyte;
	private static final long oneTerabyte = 1024L * oneGigabyte;

	/**
	 * 1025 equals oneKilobyte + 1, the first value expected to switch to megabytes.
	 */
	private static final long justOverAKilobyte = 1025L;
	private static final long justOverAMegabyte = oneMegabyte + 1L;
	private static final long justOverAGigabyte = oneGigabyte + 1L;

	private KiloByteMagnitudeFinder finder;

	@Override
	protected void setUp() throws Exception {
		finder = new KiloByteMagnitudeFinder();
	}

	public void testKiloByteValues() {
		setValueInKilobytes(null);
		assertKilobyteProperties();
		setValueInKilobytes(0L);
		assertKilobyteProperties();
		setValueInKilobytes(oneKilobyte);
		assertKilobyteProperties();
	}

	/**
	 * Clears the sample first, so a null argument leaves no sample set rather than the previous
	 * test value.
	 */
	private void setValueInKilobytes(Long kilobyte) {
		finder.setSampleValue(null);
		if(kilobyte != null ) {
			finder.setSampleValue(new Double(kilobyte));
		}
	}

	public void testMegabyteValues() {
		setValueInKilobytes(justOverAKilobyte);
		assertMegabyteProperties();
		setValueInKilobytes(oneMegabyte);
		assertMegabyteProperties();
	}

	public void testGigabyteValues() {
		setValueInKilobytes(justOverAMegabyte);
		assertGigabyteProperties();
		setValueInKilobytes(oneGigabyte);
		assertGigabyteProperties();
	}

	public void testTerabyteValues() {
		setValueInKilobytes(justOverAGigabyte);
		assertTerabyteProperties();
		setValueInKilobytes(oneTerabyte);
		assertTerabyteProperties();
	}

	public void testMagnitudesUptoTerabyte() {
		// 1024^5 kilobytes, one step past a terabyte, still expects TB with divisor 1024^3, so
		// terabytes is the largest unit.
		long greaterThanLimit = oneTerabyte * 1024L;
		setValueInKilobytes(greaterThanLimit);
		assertTerabyteProperties();
	}

	private void assertKilobyteProperties() {
		assertEquals(new Double(1), new Double(finder.getDivisor()));
		assertEquals("KB", finder.getUnitAbbreviation());
		assertEquals("Kilobytes", finder.getUnitDescription());
	}

	private void assertMegabyteProperties() {
		assertEquals(new Double(oneKilobyte), new Double(finder.getDivisor()));
		assertEquals("MB", finder.getUnitAbbreviation());
		assertEquals("Megabytes", finder.getUnitDescription());
	}

	private void assertGigabyteProperties() {
		// Math.pow(1024, 2) gives 1,048,576, the number of kilobytes in a gigabyte.
		assertEquals(new Double(Math.pow(oneKilobyte,2)), new Double(finder.getDivisor()));
		assertEquals("GB", finder.getUnitAbbreviation());
		assertEquals("Gigabytes", finder.getUnitDescription());
	}

	private void assertTerabyteProperties() {
		assertEquals(new Double(Math.pow(oneKilobyte,3)), new Double(finder.getDivisor()));
		assertEquals("TB", finder.getUnitAbbreviation());
		assertEquals("Terabytes", finder.getUnitDescription());
	}

}
