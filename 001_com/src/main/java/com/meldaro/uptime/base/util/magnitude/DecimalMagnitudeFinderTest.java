/*
 * Checks the boundaries of DecimalMagnitudeFinder. Null, 0 and exactly 10,000 keep divisor 1 and
 * empty labels. 10,001 and exactly 10,000,000 switch to thousands, and 10,000,001 switches to
 * millions. Each case checks the divisor, abbreviation and description together.
 */
package com.meldaro.uptime.base.util.magnitude;

import junit.framework.TestCase;

public class DecimalMagnitudeFinderTest extends TestCase {
    private DecimalMagnitudeFinder finder;
    private final double thousand = 1000.0;
    private final double million = 1000 * thousand;

    @Override
    protected void setUp() throws Exception {
        finder = new DecimalMagnitudeFinder();
    }

    public void testUptoThousands() {
        setValue(null);
        assertNoSpecialFormatting();
        setValue(0.0);
        assertNoSpecialFormatting();
        setValue(10 * thousand);
        assertNoSpecialFormatting();
    }

    public void testThousands() {
        setValue(10 * thousand + 1);
        assertThousandsProperties();
        setValue(10 * million);
        assertThousandsProperties();

    }

    public void testMegabitValues() {
        setValue(10 * million + 1);
        assertMillionsProperties();
    }

    private void assertNoSpecialFormatting() {
        assertEquals(1.0, finder.getDivisor());
        assertEquals("", finder.getUnitAbbreviation());
        assertEquals("", finder.getUnitDescription());
    }

    private void assertThousandsProperties() {
        assertEquals(thousand, finder.getDivisor());
        assertEquals("thousands", finder.getUnitAbbreviation());
        assertEquals("thousands", finder.getUnitDescription());
    }

    private void assertMillionsProperties() {
        assertEquals(million, finder.getDivisor());
        assertEquals("millions", finder.getUnitAbbreviation());
        assertEquals("millions", finder.getUnitDescription());
    }

    /**
     * Clearing to null first means a null argument leaves the finder with no sample, which
     * exercises the finder's null branches.
     */
    private void setValue(Double value) {
        finder.setSampleValue(null);
        if (value != null) {
            finder.setSampleValue(value);
        }
    }

}
