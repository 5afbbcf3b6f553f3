package com.meldaro.uptime.license;

import junit.framework.TestCase;

public class LicensePartTest extends TestCase {

    /**
     * none() acts as a null object that has a count of zero.
     */
    public void testNullObject() {
        LicensePart part = LicensePart.none();
        assertEquals(0, part.getCount());
    }

    public void testEquals() {
        // Test null object
        assertTrue(LicensePart.none().equals(LicensePart.none()));

        // Test Actual Object
        LicensePart p1 = new LicensePart("feature", "notice", "hostid", 1, "expiry");
        // Only the count differs here, so count takes part in equality.
        LicensePart p2 = new LicensePart("feature", "notice", "hostid", 2, "expiry");
        assertFalse(p1.equals(p2));

        // Test Same Object
        //noinspection EqualsWithItself
        assertTrue(p1.equals(p1));

        // Test Different Feature
        p2 = new LicensePart("bogus", "notice", "hostid", 1, "expiry");
        assertFalse(p1.equals(p2));

        // Test Different Notice
        p2 = new LicensePart("feature", "bogus", "hostid", 1, "expiry");
        assertFalse(p1.equals(p2));

        // Test Different Hostid
        p2 = new LicensePart("feature", "notice", "bogus", 1, "expiry");
        assertFalse(p1.equals(p2));

        // Test Different Expiry
        p2 = new LicensePart("feature", "notice", "hostid", 1, "bogus");
        assertFalse(p1.equals(p2));

        // Test Different Object Breaks Equal
        assertFalse(p1.equals("bogus"));
    }
}
