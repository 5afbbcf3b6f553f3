/*
 * Checks KiloBitMagnitudeFinder with rates given in kilobits per second, on both sides of each
 * power-of-1024 boundary. Each helper asserts the divisor, abbreviation and description for a
 * given scale. A null, zero or exactly 1,024 sample stays in kbit/s with divisor 1.
 */
package com.meldaro.uptime.base.util.magnitude;

import junit.framework.TestCase;

public class KiloBitMagnitudeFinderTest extends TestCase {
	private KiloBitMagnitudeFinder finder;

	private static final long oneKilobit = 1024L;
	private static final long oneMegabit = 1024L * oneKilobit;
	private static final long oneGigabit = 1024L * oneMegabit;
	/**
	 * The boundaries are inclusive at the lower unit: 1,024 kbit stays kbit/s and 1,025 becomes
	 * Mbit/s with divisor 1,024. Likewise 1,048,576 stays Mbit/s, and 1,048,577 becomes Gbit/s
	 * with divisor 1,048,576.
	 */
	private long justOverAKilobit = oneKilobit + 1L;
	private long justOverAMegabit = oneMegabit + 1L;

	@Override
	protected void setUp() throws Exception {
		finder = new KiloBitMagnitudeFinder();
	}

	public void testKilobitValues() {
		setValueInKilobits(null);
		assertKilobitProperties();
		setValueInKilobits(0L);
		assertKilobitProperties();
		setValueInKilobits(oneKilobit);
		assertKilobitProperties();
	}

	public void testMegabitValues() {
		setValueInKilobits(justOverAKilobit);
		assertMegabitProperties();
		setValueInKilobits(oneMegabit);
		assertMegabitProperties();
	}

	public void testGigabitValues() {
		setValueInKilobits(justOverAMegabit);
		assertGigabitProperties();
		// No scale above Gbit/s is expected: 1,073,741,824 kbit still uses the 1,048,576 divisor.
		setValueInKilobits(oneGigabit);
		assertGigabitProperties();
	}

	private void assertKilobitProperties() {
		assertEquals(new Double(1), new Double(finder.getDivisor()));
		assertEquals("kbit/s", finder.getUnitAbbreviation());
		assertEquals("kbit/s", finder.getUnitDescription());
	}

	private void assertMegabitProperties() {
		assertEquals(new Double(oneKilobit), new Double(finder.getDivisor()));
		assertEquals("Mbit/s", finder.getUnitAbbreviation());
		assertEquals("Mbit/s", finder.getUnitDescription());
	}

	private void assertGigabitProperties() {
		assertEquals(new Double(oneMegabit), new Double(finder.getDivisor()));
		assertEquals("Gbit/s", finder.getUnitAbbreviation());
		assertEquals("Gbit/s", finder.getUnitDescription());
	}

	/**
	 * Resets the sample to null first, so passing null tests the no-sample case and does not keep
	 * the prior value.
	 */
	private void setValueInKilobits(Long valueInKiloBits) {
		finder.setSampleValue(null);
		if (valueInKiloBits != null) {
			finder.setSampleValue(new Double(valueInKiloBits));
		}
	}

}
