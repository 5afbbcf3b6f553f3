/*
 * Checks MegaHertzMagnitudeFinder with frequencies given in megahertz and thousand-based divisors.
 * Unlike the other finder tests, the exact boundary values already move up a unit. 1,000 MHz
 * expects GHz with divisor 1,000, and 1,000,000 MHz expects THz with divisor 1,000,000.
 */
package com.meldaro.uptime.base.util.magnitude;

import junit.framework.TestCase;

public class MegaHertzMagnitudeFinderTest extends TestCase {

	private static final long oneMegaHertz = 1L;
	private static final long oneGigaHertz = 1000L;
	private static final long oneTeraHertz = oneGigaHertz * 1000;

	private long justOverOneGigaHertz = oneGigaHertz + 1L;
	private long justOverOneTeraHertz = oneTeraHertz + 1L;

	private MegaHertzMagnitudeFinder finder;

	@Override
	protected void setUp() throws Exception {
		finder = new MegaHertzMagnitudeFinder();
	}

	/**
	 * Despite its name, this covers the megahertz range: null, 0 and 1 MHz all keep divisor 1.
	 */
	public void testKiloByteValues() {
		setValueInMegaHertz(null);
		assertMegaHertzProperties();
		setValueInMegaHertz(0L);
		assertMegaHertzProperties();
		setValueInMegaHertz(oneMegaHertz);
		assertMegaHertzProperties();
	}

	private void setValueInMegaHertz(Long megahertz) {
		finder.setSampleValue(null);
		if(megahertz != null ) {
			finder.setSampleValue(new Double(megahertz));
		}
	}

	/**
	 * Despite its name, this covers gigahertz: both 1,001 and 1,000 MHz expect GHz.
	 */
	public void testMegabyteValues() {
		setValueInMegaHertz(justOverOneGigaHertz);
		assertGigaHertzProperties();
		setValueInMegaHertz(oneGigaHertz);
		assertGigaHertzProperties();
	}

	/**
	 * oneTeraHertz itself, 1,000,000 MHz, must already report THz, so the boundary here is
	 * inclusive.
	 */
	public void testTeraHertzValues() {
		setValueInMegaHertz(justOverOneTeraHertz);
		assertTeraHertzProperties();
		setValueInMegaHertz(oneTeraHertz);
		assertTeraHertzProperties();
	}

	private void assertMegaHertzProperties() {
		assertEquals(new Double(1), new Double(finder.getDivisor()));
		assertEquals("MHz", finder.getUnitAbbreviation());
		assertEquals("MegaHertz", finder.getUnitDescription());
	}

	private void assertGigaHertzProperties() {
		assertEquals(new Double(oneGigaHertz), new Double(finder.getDivisor()));
		assertEquals("GHz", finder.getUnitAbbreviation());
		assertEquals("GigaHertz", finder.getUnitDescription());
	}

	private void assertTeraHertzProperties() {
		// Math.pow(1000, 2) is 1,000,000, the number of megahertz in a terahertz.
		assertEquals(new Double(Math.pow(oneGigaHertz,2)), new Double(finder.getDivisor()));
		assertEquals("THz", finder.getUnitAbbreviation());
		assertEquals("TeraHertz", finder.getUnitDescription());
	}

}
