/*
 * Base for a license that supplies its allowed counts through the abstract count methods. isValid
 * lets a higher tier cover lower ones: system allowances can hold nodes and virtual nodes, and
 * node allowances can hold virtual nodes.
 */
package com.meldaro.uptime.license;

public abstract class SoftwareLicense {

    protected String expiryDate;

    public boolean isValid(int systems, int nodes, int vnodes) {
        int allowedSystems = countSystems();
        int allowedNodes = countNodes();
        int allowedVirtualNodes = countVirtualNodes();

        // A license granting nothing, datacenters included, is invalid even for zero hosts.
        if (allowedSystems == 0 && allowedNodes == 0 && allowedVirtualNodes == 0 && countDatacenters() == 0) return false;

        int totalSystems = systems;

        // Tiers are compared cumulatively: with only 5 systems allowed, 4 systems and 1 node pass
        // because 5 >= 4 and 5 >= 5.
        return allowedSystems >= totalSystems &&
               allowedSystems + allowedNodes >= totalSystems + nodes &&
               allowedSystems + allowedNodes + allowedVirtualNodes >= totalSystems + nodes + vnodes;
    }

    public boolean canHoldDatacenters(int datacenters) {
        int allowedDatacenters = countDatacenters();
        return datacenters <= allowedDatacenters;
    }

    public void reload() {
    }

    protected abstract int countSystems();

    protected abstract int countNodes();

    protected abstract int countVirtualNodes();

    protected abstract int countDatacenters();

    public abstract LicenseState getState();

    public abstract String whyInvalid();

    public String getExpiryDate() {
        return expiryDate;
    }

    public abstract boolean isDemo();

    public abstract boolean isExpired();
}
