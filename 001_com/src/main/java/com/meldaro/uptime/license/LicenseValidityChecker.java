/*
 * Decides whether the monitored hosts fit a SoftwareLicense and caches the result for one minute.
 * Each check loads the host census through the session given to setSession, counts it with
 * UptimeHostCensus, and asks the license whether those counts plus any hosts about to be added are
 * allowed. The class also reports licensed feature counts from LicenseManager, and getUsageSummary
 * pairs these with the last census.
 */
package com.meldaro.uptime.license;

import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.ComputeResource;

import java.util.Collection;

public class LicenseValidityChecker implements LicenseCount {
    private static final TimeInterval CHECK_INTERVAL = TimeInterval.ONE_MINUTE;
    private final SoftwareLicense license;

    /**
     * Census from the latest checkLicenseIfAdded call, used by getUsageSummary as the used counts.
     */
    private UptimeHostCensus cachedCensus;
    private boolean cachedResult;
    private long cacheTime = 0L;

    private Session session;

    public LicenseValidityChecker(SoftwareLicense license) {
        this.license = license;
    }

    /**
     * With cacheTime at zero, now minus cacheTime exceeds the interval, so the next isValid or
     * getUsageSummary call rechecks.
     */
    public void forceReload() {
        cacheTime = 0L;
    }

    public boolean isValid() {
        try {
            recheckIfExpired();
        } catch (RuntimeException e) {
            return false;
        }
        return this.cachedResult;
    }

    public boolean hasEmsLicensePart() {
        return license.countDatacenters() > 0;
    }

    private void recheckIfExpired() {
        long now = System.currentTimeMillis();
        if (now - cacheTime > CHECK_INTERVAL.asMilliseconds()) {
            recheck();
            // Stamped only after recheck returns, so a recheck that throws is retried on the next
            // call.
            cacheTime = now;
        }
    }

    private void recheck() {
        license.reload();
        boolean systemsOK = checkLicenseIfAdded(0, 0, 0);
        // canAddDatacenter loads its own census, so each recheck queries the hosts twice.
        boolean dataCentersOK = canAddDatacenter(0);
        boolean result = systemsOK && dataCentersOK;
        cachedResult = result;
    }

    private boolean checkLicenseIfAdded(int addedSystems, int addedNodes, int addedVNodes) {
        Collection<HostCensusInfo> hosts = loadHostCensus();
        UptimeHostCensus census = new UptimeHostCensus(hosts);
        cachedCensus = census;
        int systems = census.countSystems();
        int nodes = census.countNodes();
        int vnodes = census.countVirtualNodes();
        boolean result = license.isValid(systems + addedSystems, nodes + addedNodes, vnodes + addedVNodes);
        return result;
    }

    public boolean checkNewDatacenterLicense() {
        return canAddDatacenter(1);
    }

    private boolean canAddDatacenter(int howmany) {
        Collection<HostCensusInfo> hosts = loadHostCensus();
        UptimeHostCensus census = new UptimeHostCensus(hosts);
        int datacenters = census.countDatacenters();
        return license.canHoldDatacenters(datacenters + howmany);
    }

    private Collection<HostCensusInfo> loadHostCensus() {
        HostCensusInfoListLoader censusLoader = new HostCensusInfoListLoader();
        censusLoader.setConnectorFromSession(session);
        return (Collection) censusLoader.execute();
    }

    /**
     * Returns true when one more host of this kind would break the license. Subtypes 2 and 5 are
     * checked as a node and a virtual node, as UptimeHostCensus counts them, and any other subtype
     * as a system.
     */
    public boolean licenceWillBeViolated(EntityTypes.SystemType type, int subType) {
        boolean isOK = false;

        if (type == EntityTypes.SystemType.DataCenter) {
            isOK = checkNewDatacenterLicense();
        } else if (subType == 2) {
            isOK = checkLicenseIfAdded(0, 1, 0);
        } else if (subType == 5) {
            isOK = checkLicenseIfAdded(0, 0, 1);
        } else {
            isOK = checkLicenseIfAdded(1, 0, 0);
        }
        return !(isOK);
    }

    /**
     * Each host of the resource counts as an added system, e.g. 3 hosts checks census systems + 3.
     */
    public boolean licenseViolatedIfComputeResourceAdded(ComputeResource computeResource) {
        int hostCount = computeResource.getHostCount();
        return !checkLicenseIfAdded(hostCount, 0, 0);
    }

    public String getUsageSummary() {
        try {
            recheckIfExpired();
            // cachedCensus gives the used counts, and this object gives the licensed counts from
            // featureCount.
            LicenseSummaryText text = new LicenseSummaryText(cachedCensus, this);
            return text.text();
        } catch (RuntimeException e) {
            return "???";
        }
    }

    /**
     * Returns the count of the first license part whose feature matches exactly, or 0 when none
     * does.
     */
    private int featureCount(String wanted) {
        Collection<LicensePart> parts = LicenseManager.getLicenseParts();
        for (LicensePart part : parts) {
            if (wanted.equals(part.getFeature())) return part.getCount();
        }
        return 0;
    }

    public void setSession(Session session) {
        this.session = session;
    }

    @Override
    public int countDatacenters() {
        return featureCount("mdc");
    }

    @Override
    public int countNodes() {
        return featureCount("nodes");
    }

    @Override
    public int countSystems() {
        return featureCount("systems");
    }

    @Override
    public int countVirtualNodes() {
        return featureCount("virtualnodes");
    }
}
