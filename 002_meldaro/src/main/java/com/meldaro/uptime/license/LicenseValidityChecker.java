package com.meldaro.uptime.license;

public interface LicenseValidityChecker {

    /**
     * Determines if the current input argument matches license consuming criteria (specifically, the dependency on
     * Entity Type, Subtype and monitoring status) and will cause a license violation.
     * 
     * @param hostCensusInfo
     *            The info to check.
     * @return If the addition of the new host will break licensing.
     */
    boolean licenseWillBeViolated(HostCensusInfo hostCensusInfo);

    /**
     * @param elementsToAdd
     *            number of elements to add to your element pool
     * @return boolean representing whether adding elementsToAdd elements would still produce a valid license
     */
    boolean licenseValidIfAddingElements(int elementsToAdd);
}
