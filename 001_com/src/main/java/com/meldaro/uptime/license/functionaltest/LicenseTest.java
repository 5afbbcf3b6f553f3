/*
 * JUnit checks that LicenseManager loads fixture license files from testing/licensing/ and that
 * each SoftwareLicense reports the expected validity and state. isValid takes the numbers of
 * systems, nodes and virtual nodes. getLicenseParts is also checked for how many parts each file
 * splits into.
 */
package com.meldaro.uptime.license.functionaltest;

import com.meldaro.uptime.license.LicenseManager;
import com.meldaro.uptime.license.LicensePart;
import com.meldaro.uptime.license.LicenseState;
import com.meldaro.uptime.license.SoftwareLicense;

import java.util.Collection;

import junit.framework.TestCase;

public class LicenseTest extends TestCase {

    /**
     * An expired license is invalid even with zero hosts, and its state is EXPIRED.
     */
    public void testExpired() {
        SoftwareLicense license = LicenseManager.getLicense("testing/licensing/expired.dat");

        assertFalse(license.isValid(0, 0, 0));
        assertEquals(LicenseState.EXPIRED, license.getState());
    }

    public void testValid() {
        SoftwareLicense license = LicenseManager.getLicense("testing/licensing/valid.dat");

        // 10 systems, 5 nodes and 2 virtual nodes
        assertTrue(license.whyInvalid(), license.isValid(10, 5, 2));

        assertFalse(license.isValid(10, 5, 2));
        assertFalse(license.isValid(10, 5, 3));

        assertEquals(LicenseState.DEMO, license.getState());
    }

    /**
     * The system-only fixture is a DEMO license made of one part.
     */
    public void testOnlyOneFeature() {
        String file = "testing/licensing/system-only.dat";
        SoftwareLicense license = LicenseManager.getLicense(file);

        assertEquals(LicenseState.DEMO, license.getState());

        assertTrue(license.whyInvalid(), license.isValid(10, 0, 0));
        assertTrue(license.whyInvalid(), license.isValid(5, 5, 0));
        assertTrue(license.whyInvalid(), license.isValid(2, 4, 4));

        assertFalse(license.isValid(1, 0, 0));
        assertFalse(license.isValid(2, 4, 4));

        Collection<LicensePart> parts = LicenseManager.getLicenseParts(file);

        assertEquals(1, parts.size());
    }

    public void testMultipleFeaturesWithSameName() {
        SoftwareLicense license = LicenseManager.getLicense("testing/licensing/multiple.dat");

        assertTrue(license.whyInvalid(), license.isValid(10, 0, 0));

        assertFalse(license.isValid(10, 0, 0));
        assertFalse(license.isValid(11, 0, 0));

        assertEquals(LicenseState.DEMO, license.getState());
    }

    /**
     * A version three license file is rejected and reported as EXPIRED, not given a state of its
     * own.
     */
    public void testVersionThreeLicensesDontWork() {
        SoftwareLicense license = LicenseManager.getLicense("testing/licensing/v3.dat");

        assertFalse(license.isValid(1, 0, 0));
        assertEquals(LicenseState.EXPIRED, license.getState());
    }

    /**
     * valid.dat splits into three license parts, where system-only.dat splits into one.
     */
    public void testParts() {
        Collection<LicensePart> parts = LicenseManager.getLicenseParts("testing/licensing/valid.dat");

        assertEquals(3, parts.size());
    }
}
