/*
 * JUnit tests of MegaHertz at 1000 MHz per GHz. Values just below and just above that boundary
 * check rounding, and null inputs must throw.
 */
package com.meldaro.uptime.base.util;

import junit.framework.TestCase;

public class MegaHertzTest extends TestCase {

    private final int oneMHzInMHz = 1;
    /**
     * oneMHzInMHz (1) is reused as the expected result of one gigahertz.
     */
    private final int oneGHzInMHz = oneMHzInMHz * 1000;
    private final int almostOnGHzInMHz = oneGHzInMHz - 1;
    private final int justOverOnGHzInMHz = oneGHzInMHz + 1;

    public void testToGhz() {
        // The int argument widens to the double overload; 1000 divided by 1000 is exactly 1.0.
        assertEquals((double) oneMHzInMHz, MegaHertz.toGhz(oneGHzInMHz));
        assertEquals((double) oneMHzInMHz, MegaHertz.toGhz(new Long(oneGHzInMHz)));
    }

    public void testToGhzAsLong() {
        assertEquals(oneMHzInMHz, MegaHertz.toGhzAsLong((double) oneGHzInMHz));
        assertEquals(oneMHzInMHz, MegaHertz.toGhzAsLong(new Long(oneGHzInMHz)));
    }

    public void testToGhzAsLongRoundsProperly() {
        // 999 MHz truncates to 0 GHz but rounds to 1, and 1001 MHz rounds down to 1.
        assertEquals(0, (long)MegaHertz.toGhz(almostOnGHzInMHz));
        assertEquals(oneMHzInMHz, MegaHertz.toGhzAsLong(almostOnGHzInMHz));
        assertEquals(oneMHzInMHz, MegaHertz.toGhzAsLong(justOverOnGHzInMHz));
        assertEquals(oneMHzInMHz, MegaHertz.toGhzAsLong(new Long(almostOnGHzInMHz)));
        assertEquals(oneMHzInMHz, MegaHertz.toGhzAsLong(new Long(justOverOnGHzInMHz)));
    }

    public void testNullArgumentThrows() {
        try {
            MegaHertz.toGhz(null);
            // fail throws an Error outside the Exception catch, so a call that returns normally
            // still fails.
            fail("MegaHertz.toGhz(null) should throw.");
        } catch (Exception ex) {}

        try {
            MegaHertz.toGhzAsLong(null);
            fail("MegaHertz.toGhzAsLong(null) should throw.");
        } catch (Exception ex) {}
    }
}
