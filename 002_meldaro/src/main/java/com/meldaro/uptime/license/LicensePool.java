/*
 * Holds a remaining license count and draws it down, reporting each amount removed.
 */
package com.meldaro.uptime.license;

public class LicensePool {
    private final LicenseCount pool;

    public LicensePool(LicenseCount pool) {
        this.pool = pool;
    }

    public LicenseCount remove(LicenseCount licenseCount) {
        int elements = pool.countElements();
        // Mutates the constructor's LicenseCount with no floor, so 5 minus 6 leaves -1.
        pool.add(new LicenseCount(licenseCount.countElements() * -1));
        return new LicenseCount(elements - pool.countElements());
    }

    public LicenseCount get() {
        return new LicenseCount(pool.countElements());
    }
}
