/*
 * Exercises isValid of the production checker against an allowance of one seat, covering usage
 * below, at and above that allowance. Only the third case, with usage two, leaves negative free
 * seats and is expected to fail.
 */
package com.meldaro.uptime.license;

import com.meldaro.uptime.test.SlowTest;

import junit.framework.TestCase;

@SlowTest
public class ProductionLicenseValidityCheckerTest extends TestCase {

    /**
     * This is the allowed seat count shared by all cases, and the expected outcomes rely on it
     * being 1.
     */
    private static final int availableSeats = 1;


    public void testIsValidSucceedsForNoneUsed() {

        ProductionLicenseValidityChecker checker = getChecker(currentUsage(0));
        assertTrue(checker.isValid());
    }

    public void testIsValidSucceedsForAllUsed() {

        ProductionLicenseValidityChecker checker = getChecker(currentUsage(1));
        assertTrue(checker.isValid());
    }

    public void testIsValidFailsForTooManyUsed() {

        ProductionLicenseValidityChecker checker = getChecker(currentUsage(2));
        assertFalse(checker.isValid());
    }


    private LicenseCount currentUsage(int elements) {
        return new LicenseCount(elements);
    }

    private ProductionLicenseValidityChecker getChecker(LicenseCount currentUsage) {
        return new ProductionLicenseValidityChecker(currentUsage, getAllowedUsage());
    }


    private LicenseCount getAllowedUsage() {
        return new LicenseCount(availableSeats);
    }


}
