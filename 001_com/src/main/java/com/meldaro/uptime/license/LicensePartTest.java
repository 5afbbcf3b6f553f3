/*
 * Checks LicensePart's null object and equality: none() has count 0 and equals another none(), and
 * a part equals another only when feature name, notice, host id, count and expiry all match, each
 * case changing one field.
 */
package com.meldaro.uptime.license;

import junit.framework.TestCase;

public class LicensePartTest extends TestCase {

    public void testNullObject() {
        LicensePart part = LicensePart.none();
        assertEquals(0, part.getCount());
    }

    public void testEquals() {

        assertTrue(LicensePart.none().equals(LicensePart.none()));

        // p1 and p2 differ only in count, 1 against 2.
        LicensePart p1 = new LicensePart("feature", "notice", "hostid", 1, "expiry");
        LicensePart p2 = new LicensePart("feature", "notice", "hostid", 2, "expiry");

        assertFalse(p1.equals(p2));
        assertTrue(p1.equals(p1));

        p2 = new LicensePart("bogus", "notice", "hostid", 1, "expiry");
        assertFalse(p1.equals(p2));

        p2 = new LicensePart("feature", "bogus", "hostid", 1, "expiry");
        assertFalse(p1.equals(p2));

        p2 = new LicensePart("feature", "notice", "bogus", 1, "expiry");
        assertFalse(p1.equals(p2));

        p2 = new LicensePart("feature", "notice", "hostid", 1, "bogus");
        assertFalse(p1.equals(p2));

        // equals must return false, not throw, for null and for an object of another type.
        assertFalse(p1.equals(null));

        assertFalse(p1.equals("bogus"));
    }
}
