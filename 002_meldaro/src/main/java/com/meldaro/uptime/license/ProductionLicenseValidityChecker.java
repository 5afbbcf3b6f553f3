/*
 * Decides whether license seats remain, fixing the free seat count (allowed minus used) when it is
 * built. Each check compares that number with an extra usage count: a plain integer for isValid
 * and licenseValidIfAddingElements, or the count a shared static LicenseConsumedCounter reports
 * for a host census entry in licenseWillBeViolated.
 */
package com.meldaro.uptime.license;

public class ProductionLicenseValidityChecker implements LicenseValidityChecker {

    private static final LicenseConsumedCounter consumingChecker = new LicenseConsumedCounter();

    private final int licenseSeatsAvailable;

    protected ProductionLicenseValidityChecker(LicenseCount usedCount, LicenseCount allowedCount) {
        // This can go negative when usage already exceeds the allowance. For example, allowed 1
        // and used 2 gives -1, so even adding zero then fails.
        this.licenseSeatsAvailable = allowedCount.countElements() - usedCount.countElements();
    }


    public boolean isValid() {
        return licenseValidIfAddingElements(0);
    }

    @Override
    public boolean licenseValidIfAddingElements(int elementsToAdd) {
        LicenseCount additionalLicenseUsageCount = new LicenseCount(elementsToAdd);
        return licenseIsValidIfAdded(additionalLicenseUsageCount);
    }

    private boolean licenseIsValidIfAdded(LicenseCount additionalLicenseUsageCount) {
        return licenseSeatsAvailable >= additionalLicenseUsageCount.countElements();
    }

    @Override
    public boolean licenseWillBeViolated(HostCensusInfo hostCensusInfo) {
        LicenseCount additionalLicenseUsageCount = consumingChecker.getConsumedLicenseCount(hostCensusInfo);
        return !licenseIsValidIfAdded(additionalLicenseUsageCount);
    }
}
