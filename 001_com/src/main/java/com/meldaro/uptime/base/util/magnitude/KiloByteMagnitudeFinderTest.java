/*
 * Checks KiloByteMagnitudeFinder at each strict threshold: a value equal to a power of 1024 stays
 * in the lower unit, and one more moves it up. Null, 0 and 1024 read as kilobytes, and 1025 and
 * 1024 squared as megabytes. 1024 squared plus one and 1024 cubed read as gigabytes. 1024 cubed
 * plus one and 1024 to the fourth read as terabytes. Each case checks the divisor, abbreviation
 * and description together.
 */
package com.meldaro.uptime.base.util.magnitude;

import junit.framework.TestCase;

public class KiloByteMagnitudeFinderTest extends TestCase {
    private final long oneKilobyte = 1024;
    private final long oneMegabyte = oneKilobyte * 1024;
    private final long oneGigabyte = oneMegabyte * 1024;
    private final long oneTerabyte = oneGigabyte * 1024;
    private long justOverAKilobyte = oneKilobyte + 1;
    private long justOverAMegabyte = oneMegabyte + 1;
    private long justOverAGigabyte = oneGigabyte + 1;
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

    private void setValueInKilobytes(Long kilobyte) {
        // Resetting to null first leaves no sample when the argument is null, so the null case
        // reaches the finder's null branches.
        finder.setSampleValue(null);
        if (kilobyte != null) {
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

    /**
     * 1024 to the fifth is past the last threshold but still reports terabytes with divisor 1024
     * cubed, since there is no larger unit. This product, 2 to the 50th, fits comfortably in a
     * long.
     */
    public void testMagnitudesUptoTerabyte() {
        long greaterThanLimit = oneTerabyte * 1024;
        setValueInKilobytes(greaterThanLimit);
        assertTerabyteProperties();
    }

    private void assertKilobyteProperties() {
        assertEquals(1.0, finder.getDivisor());
        assertEquals("KB", finder.getUnitAbbreviation());
        assertEquals("Kilobytes", finder.getUnitDescription());
    }

    private void assertMegabyteProperties() {
        assertEquals(1024.0, finder.getDivisor());
        assertEquals("MB", finder.getUnitAbbreviation());
        assertEquals("Megabytes", finder.getUnitDescription());
    }

    private void assertGigabyteProperties() {
        assertEquals(Math.pow(1024, 2), finder.getDivisor());
        assertEquals("GB", finder.getUnitAbbreviation());
        assertEquals("Gigabytes", finder.getUnitDescription());
    }

    private void assertTerabyteProperties() {
        assertEquals(Math.pow(1024, 3), finder.getDivisor());
        assertEquals("TB", finder.getUnitAbbreviation());
        assertEquals("Terabytes", finder.getUnitDescription());
    }
}
