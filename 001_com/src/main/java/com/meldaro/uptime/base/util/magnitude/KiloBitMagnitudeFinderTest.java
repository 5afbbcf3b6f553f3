/*
 * Checks KiloBitMagnitudeFinder at each boundary, feeding values as kilobit counts converted to
 * Double. Null, 0 and 1024 stay in kbit/s with divisor 1. 1025 and 1,048,576 move to Mbit/s with
 * divisor 1024. 1,048,577 and 1024 cubed reach Gbit/s with divisor 1024 squared, which is the
 * largest unit.
 */
package com.meldaro.uptime.base.util.magnitude;

import junit.framework.TestCase;

public class KiloBitMagnitudeFinderTest extends TestCase {
    private KiloBitMagnitudeFinder finder;
    /**
     * These constants are kilobit counts. oneMegabit is 1,048,576, which sits exactly on the
     * strict Gbit/s threshold, so it still reads as Mbit/s.
     */
    private final long oneKilobit = 1024;
    private final long oneMegabit = 1024 * oneKilobit;
    private final long oneGigabit = 1024 * oneMegabit;
    private long justOverAKilobit = oneKilobit + 1;
    private long justOverAMegabit = oneMegabit + 1;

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
        setValueInKilobits(oneGigabit);
        assertGigabitProperties();
    }

    private void assertKilobitProperties() {
        assertEquals(1.0, finder.getDivisor());
        assertEquals("kbit/s", finder.getUnitAbbreviation());
        assertEquals("kbit/s", finder.getUnitDescription());
    }

    private void assertMegabitProperties() {
        assertEquals(1024.0, finder.getDivisor());
        assertEquals("Mbit/s", finder.getUnitAbbreviation());
        assertEquals("Mbit/s", finder.getUnitDescription());
    }

    private void assertGigabitProperties() {
        assertEquals(Math.pow(1024, 2), finder.getDivisor());
        assertEquals("Gbit/s", finder.getUnitAbbreviation());
        assertEquals("Gbit/s", finder.getUnitDescription());
    }

    private void setValueInKilobits(Long valueInKiloBits) {
        // Resetting to null first leaves no sample when the argument is null.
        finder.setSampleValue(null);
        if (valueInKiloBits != null) {
            finder.setSampleValue(new Double(valueInKiloBits));
        }
    }

}
