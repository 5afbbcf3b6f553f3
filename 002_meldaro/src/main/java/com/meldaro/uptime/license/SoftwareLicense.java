/*
 * Base for licenses that read an allowed element count from a license file through subclass hooks.
 * Capacity is that count plus one, and usage passes when it does not exceed capacity, except that
 * a file allowing zero rejects everything. getStateWithCensusConsideration turns a
 * subclass-supplied state into EXCEEDED when usage is over capacity.
 */
package com.meldaro.uptime.license;

public abstract class SoftwareLicense {

    protected String expiryDate;

    public boolean isValid(LicenseCount licenseCountUsage) {
        return isValid(licenseCountUsage.countElements());
    }

    public boolean isValid(int elements) {
        if (nothingIsAllowed()) {
            return false;
        }

        int totalElements = elements;
        // For example, a file allowing 1 gives capacity 2, so usage 2 passes and usage 3 fails.
        return getUptimeCapacity() >= totalElements;
    }

    private boolean nothingIsAllowed() {
        return allowedElementFromLicenseFile() == 0;
    }

    public abstract void reload();

    protected abstract int allowedElementFromLicenseFile();

    public abstract LicenseState getState(LicenseCount licenseCountUsage);

    public LicenseState getStateWithCensusConsideration(LicenseState licenseState, LicenseCount usedLicenseCount) {
        // NOT_ENTERED and EXPIRED are returned unchanged, so they take precedence over EXCEEDED.
        if (shouldSkipCensusConsideration(licenseState)) {
            return licenseState;
        }
        if (!isValid(usedLicenseCount)) {
            return LicenseState.EXCEEDED;
        }
        return licenseState;
    }

    private boolean shouldSkipCensusConsideration(LicenseState licenseState) {
        return licenseState == LicenseState.NOT_ENTERED || licenseState == LicenseState.EXPIRED;
    }

    public abstract String whyInvalid(LicenseCount licenseCountUsage);

    public String getExpiryDate() {
        return expiryDate;
    }

    public LicenseCount getAllowedLicenseUsageCount() {
        return new LicenseCount(getUptimeCapacity());
    }

    private int getUptimeCapacity() {
        return allowedElementFromLicenseFile() + 1;
    }
}
