/*
 * JUnit tests of Kilobyte's conversions to megabytes and gigabytes. The fields give sizes in
 * kilobytes at 1024 per step, plus values one below and one above each boundary to exercise
 * rounding. Each conversion is checked through both the double and the Number overloads. The null
 * tests only require that some exception is thrown.
 */
package com.meldaro.uptime.base.util;

import junit.framework.TestCase;

public class KilobyteTest extends TestCase {

    /**
     * Also used as the expected result of one whole unit, 1 MB or 1 GB, in the assertions.
     */
    private final int oneKiloByteInKb = 1;
    private final int oneMegabyteInKb = 1024;
    /**
     * 1,048,576 KB, one gigabyte.
     */
    private final int oneGigabyteInKb = oneMegabyteInKb * 1024;
    private final int almostOneMegabyteInKb = oneMegabyteInKb - 1;
    private final int justOverOneMegabyteInKb = oneMegabyteInKb + 1;
    private final int almostOneGigabyteInKb = oneGigabyteInKb - 1;
    private final int justOverOneGigabyteInKb = oneGigabyteInKb + 1;

    public void testConvertToMegabytes() {
        // Powers of two divide exactly, so exact double equality holds: 1024 KB is 1.0 MB and
        // 1,048,576 KB is 1024.0 MB.
        assertEquals((double) oneKiloByteInKb, Kilobyte.toMegabyte((double) oneMegabyteInKb));
        assertEquals((double) oneMegabyteInKb, Kilobyte.toMegabyte((double) oneGigabyteInKb));
        // new Long selects the Number overload, which checks that it agrees with the double
        // version.
        assertEquals((double) oneKiloByteInKb, Kilobyte.toMegabyte(new Long(oneMegabyteInKb)));
        assertEquals((double) oneMegabyteInKb, Kilobyte.toMegabyte(new Long(oneGigabyteInKb)));
    }

    public void testConvertToGigabytes() {
        assertEquals((double) oneKiloByteInKb, Kilobyte.toGigabyte((double) oneGigabyteInKb));
        assertEquals((double) oneKiloByteInKb, Kilobyte.toGigabyte(new Long(oneGigabyteInKb)));
    }


    public void testConvertToMegabytesAsLong() {
        assertEquals(oneKiloByteInKb, Kilobyte.toMegabyteAsLong((double) oneMegabyteInKb));
        assertEquals(oneMegabyteInKb, Kilobyte.toMegabyteAsLong((double) oneGigabyteInKb));
        assertEquals(oneKiloByteInKb, Kilobyte.toMegabyteAsLong(new Long(oneMegabyteInKb)));
        assertEquals(oneMegabyteInKb, Kilobyte.toMegabyteAsLong(new Long(oneGigabyteInKb)));
    }

    public void testConvertToGigabytesAsLong() {
        assertEquals(oneKiloByteInKb, Kilobyte.toGigabyteAsLong((double) oneGigabyteInKb));
        assertEquals(oneKiloByteInKb, Kilobyte.toGigabyteAsLong(new Long(oneGigabyteInKb)));
    }

    public void testConvertToMegabytesAsLongRoundsProperly() {
        // 1023 KB is about 0.999 MB; a plain cast truncates it to 0, which is why the rounding
        // variant is checked next.
        assertEquals(0, (long)Kilobyte.toMegabyte(almostOneMegabyteInKb));
        // The int argument widens to the double overload, and Math.round lifts 0.999 to 1.
        assertEquals(oneKiloByteInKb, Kilobyte.toMegabyteAsLong(almostOneMegabyteInKb));
        // 1025 KB is about 1.001 MB, which rounds down to 1.
        assertEquals(oneKiloByteInKb, Kilobyte.toMegabyteAsLong(justOverOneMegabyteInKb));
        assertEquals(oneKiloByteInKb, Kilobyte.toMegabyteAsLong(new Long(almostOneMegabyteInKb)));
        assertEquals(oneKiloByteInKb, Kilobyte.toMegabyteAsLong(new Long(justOverOneMegabyteInKb)));
    }

    public void testConvertToGigabytesAsLongRoundsProperly() {
        // 1,048,575 KB truncates to 0 GB, while the rounding variant gives 1.
        assertEquals(0, (long)Kilobyte.toGigabyte(almostOneGigabyteInKb));
        assertEquals(oneKiloByteInKb, Kilobyte.toGigabyteAsLong(almostOneGigabyteInKb));
        assertEquals(oneKiloByteInKb, Kilobyte.toGigabyteAsLong(justOverOneGigabyteInKb));
        assertEquals(oneKiloByteInKb, Kilobyte.toGigabyteAsLong(new Long(almostOneGigabyteInKb)));
        assertEquals(oneKiloByteInKb, Kilobyte.toGigabyteAsLong(new Long(justOverOneGigabyteInKb)));
    }

    public void testNullArgumentThrows() {
        try {
            Kilobyte.toMegabyte(null);
            // fail throws an Error, which the Exception catch does not swallow, so a call that
            // returns normally still fails the test.
            fail("Kilobyte.toMegabyte(null) should throw.");
        } catch (Exception ex) {}
        
        try {
            Kilobyte.toGigabyte(null);
            fail("Kilobyte.toGigabyte(null) should throw.");
        } catch (Exception ex) {}
        
        try {
            Kilobyte.toMegabyteAsLong(null);
            fail("Kilobyte.toMegabyteAsLong(null) should throw.");
        } catch (Exception ex) {}
        
        try {
            Kilobyte.toGigabyteAsLong(null);
            fail("Kilobyte.toGigabyteAsLong(null) should throw.");
        } catch (Exception ex) {}
    }
}
