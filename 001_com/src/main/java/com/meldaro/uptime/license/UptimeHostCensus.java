/*
 * Counts monitored hosts by kind for licensing from a collection of HostCensusInfo records.
 * Systems, nodes and virtual nodes are counted by subtype id and skip hosts flagged as VMware
 * freebies. Datacenters are counted by type id. The counts can also be rendered as a sentence
 * through NaturalLanguageListBuilder.
 */
package com.meldaro.uptime.license;

import com.meldaro.uptime.base.entity.EntityTypes;

import java.util.Collection;

public class UptimeHostCensus implements LicenseCount {
    private final Collection<HostCensusInfo> hosts;

    public UptimeHostCensus(Collection<HostCensusInfo> hosts) {
        this.hosts = hosts;
    }

    @Override
    public int countSystems() {
        int vmwareHostSystem = 15;
        int wmi = 12;
        // Seven subtype ids count as systems, and each countBySubtype call scans the whole
        // collection.
        return countBySubtype(hosts, 1) + countBySubtype(hosts, 4) + countBySubtype(hosts, 6) + countBySubtype(hosts, 7) + countBySubtype(hosts, 9) +
                countBySubtype(hosts, vmwareHostSystem) + countBySubtype(hosts, wmi);
    }

    @Override
    public int countNodes() {
        return countBySubtype(hosts, 2);
    }

    @Override
    public int countVirtualNodes() {
        return countBySubtype(hosts, 5);
    }

    @Override
    public int countDatacenters() {
        return countByType(hosts, EntityTypes.SystemType.DataCenter.id);
    }

    private int countBySubtype(Collection<HostCensusInfo> hosts, int type) {
        int count = 0;
        for (HostCensusInfo hostInfo : hosts) {
            // Unmonitored hosts are never counted, and freebies are skipped here but not in
            // countByType.
            if (hostInfo.isMonitored() && hostInfo.getHostSubtypeId().longValue() == type) {
                if (!hostInfo.isVmwareFreebie()) count += 1;
            }
        }
        return count;
    }

    private int countByType(Collection<HostCensusInfo> hosts, int type) {
        int count = 0;
        for (HostCensusInfo hostInfo : hosts) {
            if (hostInfo.isMonitored() && hostInfo.getHostTypeId() == type) count += 1;
        }
        return count;
    }

    /**
     * An empty census renders as "0 systems", while 3 systems and 1 datacenter render as "3
     * systems and 1 datacenter".
     */
    public String getLicenseString() {
        return getLicenseString("0 systems");
    }

    private String getLicenseString(String emptyListOutput) {
        NaturalLanguageListBuilder builder = new NaturalLanguageListBuilder();
        builder.setEmptyListOutput(emptyListOutput);
        return builder.buildNaturalLanguageList(countSystems(), countNodes(), countVirtualNodes(), countDatacenters());
    }
}
