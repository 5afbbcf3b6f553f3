/*
 * Runs DecimalMagnitudeFinder on each side of its strict thresholds. It checks divisor,
 * abbreviation and description together for each sample value.
 */
package com.meldaro.uptime.base.util.magnitude;

import junit.framework.TestCase;

public class DecimalMagnitudeFinderTest extends TestCase {
	private DecimalMagnitudeFinder finder;

	private static final double thousand = 1000;
	private static final double million = thousand * thousand;

	@Override
	protected void setUp() throws Exception {
		finder = new DecimalMagnitudeFinder();
	}

	public void testUptoThousands() {
		setValue(null);
		assertNoSpecialFormatting();
		setValue(0.0);
		assertNoSpecialFormatting();
		// 10,000 is not above the threshold, so it stays unscaled; 10,001 in the next test is the
		// first value scaled.
		setValue(10000.0);
		assertNoSpecialFormatting();
	}

	public void testThousands() {
		setValue(10001.0);
		assertThousandsProperties();
		// 10,000,000 still reads as thousands because the millions test is also strict; 10,000,001
		// is needed for millions.
		setValue(10000000.0);
		assertThousandsProperties();
	}

	public void testMegabitValues() {
		setValue(10000001.0);
		assertMillionsProperties();
	}

	private void assertNoSpecialFormatting() {
		assertEquals(new Double(1), new Double(finder.getDivisor()));
		assertEquals("", finder.getUnitAbbreviation());
		assertEquals("", finder.getUnitDescription());
	}

	private void assertThousandsProperties() {
		assertEquals(new Double(thousand), new Double(finder.getDivisor()));
		assertEquals("thousands", finder.getUnitAbbreviation());
		assertEquals("thousands", finder.getUnitDescription());
	}

	private void assertMillionsProperties() {
		assertEquals(new Double(million), new Double(finder.getDivisor()));
		assertEquals("millions", finder.getUnitAbbreviation());
		assertEquals("millions", finder.getUnitDescription());
	}

	/**
	 * Clears the sample before setting it, so a null argument really leaves the finder with no
	 * sample instead of keeping the previous test value.
	 */
	private void setValue(Double value) {
		finder.setSampleValue(null);
		if(value != null) {
			finder.setSampleValue(value);
		}
	}

}
