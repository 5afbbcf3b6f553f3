/*
 * Exercises LicensePool starting from five elements, checking get and the amounts that remove
 * reports.
 */
package com.meldaro.uptime.license;

import junit.framework.TestCase;

public class LicensePoolTest extends TestCase {

    private LicensePool pool;

    @Override
    protected void setUp() throws Exception {
        pool = new LicensePool(new LicenseCount(5));
    }

    public void testGet() {
        LicenseCount count = pool.get();
        assertEquals(new LicenseCount(5), count);
    }

    public void testRemoveBasic() {
        // A default LicenseCount removes nothing, so the returned count is zero and the pool stays
        // at five.
        LicenseCount count = pool.remove(new LicenseCount());
        assertEquals(new LicenseCount(0), count);
        assertEquals(new LicenseCount(5), pool.get());
        count = pool.remove(new LicenseCount(1));
        assertEquals(new LicenseCount(1), count);
        assertEquals(new LicenseCount(4), pool.get());
    }

    public void testRemoveElements() {
        // Removing more than remains still reports all six taken and leaves 5 - 6 = -1.
        LicenseCount count = pool.remove(new LicenseCount(6));
        assertEquals(new LicenseCount(6), count);
        assertEquals(new LicenseCount(-1), pool.get());
    }
}
