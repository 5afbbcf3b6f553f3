/*
 * Checks the divisor and unit labels that MegaHertzMagnitudeFinder reports for samples in
 * megahertz: null, 0 and 1 give MHz with divisor 1, 1000 and 1001 give GHz with divisor 1000, and
 * 1000000 and 1000001 give THz with divisor 1000 squared, so each exact boundary already falls in
 * the larger unit.
 */
package com.meldaro.uptime.base.util.magnitude;

import junit.framework.TestCase;

public class MegaHertzMagnitudeFinderTest extends TestCase {

    /**
     * Samples are in megahertz, so each larger unit is another factor of 1000 on top of 1.
     */
    private final long oneMegaHertz = 1;
    private final long oneGigaHertz = 1000;
    private final long oneTeraHertz = 1000000;
    private long justOverOneGigaHertz = oneGigaHertz + 1;
    private long justOverOneTeraHertz = oneTeraHertz + 1;
    private MegaHertzMagnitudeFinder finder;

    @Override
    protected void setUp() throws Exception {
        finder = new MegaHertzMagnitudeFinder();
    }

    public void testKiloByteValues() {
        setValueInMegaHertz(null);
        assertMegaHertzProperties();

        setValueInMegaHertz(0L);
        assertMegaHertzProperties();
        setValueInMegaHertz(oneMegaHertz);
        assertMegaHertzProperties();
    }

    /**
     * Clears the sample first so that a null argument leaves no value, instead of the one set by
     * the previous call in the same test.
     */
    private void setValueInMegaHertz(Long megahertz) {
        finder.setSampleValue(null);
        if (megahertz != null) {
            finder.setSampleValue(new Double(megahertz));
        }
    }

    public void testMegabyteValues() {
        setValueInMegaHertz(justOverOneGigaHertz);
        assertGigaHertzProperties();
        setValueInMegaHertz(oneGigaHertz);
        assertGigaHertzProperties();
    }

    public void testTeraHertzValues() {
        setValueInMegaHertz(justOverOneTeraHertz);
        assertTeraHertzProperties();
        setValueInMegaHertz(oneTeraHertz);
        assertTeraHertzProperties();
    }

    private void assertMegaHertzProperties() {
        assertEquals(1d, finder.getDivisor());
        assertEquals("MHz", finder.getUnitAbbreviation());
        assertEquals("MegaHertz", finder.getUnitDescription());
    }

    private void assertGigaHertzProperties() {
        assertEquals(1000d, finder.getDivisor());
        assertEquals("GHz", finder.getUnitAbbreviation());
        assertEquals("GigaHertz", finder.getUnitDescription());
    }

    private void assertTeraHertzProperties() {
        assertEquals(Math.pow(1000, 2), finder.getDivisor());
        assertEquals("THz", finder.getUnitAbbreviation());
        assertEquals("TeraHertz", finder.getUnitDescription());
    }
}
