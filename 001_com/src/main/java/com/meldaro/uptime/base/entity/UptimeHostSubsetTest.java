/*
 * Tests UptimeHostSubset against three hosts with ids 1, 2 and 3 built in setUp, turning each
 * result into a string of ids, each followed by a comma.
 */
package com.meldaro.uptime.base.entity;

import java.util.ArrayList;
import java.util.Collection;

import junit.framework.TestCase;

public class UptimeHostSubsetTest extends TestCase {

    private Collection<UptimeHost> uptimeHosts = new ArrayList<UptimeHost>();
    private Collection<Long> visibleHostIds = new ArrayList<Long>();

    @Override
    public void setUp() {
        addNewUptimeHost(1L);
        addNewUptimeHost(2L);
        addNewUptimeHost(3L);
    }

    private void addNewUptimeHost(long l) {
        UptimeHost temp = new UptimeHost();
        temp.setHostId(l);
        uptimeHosts.add(temp);
    }

    public void testEmptyInputReturnsEmptyOutput() {
        // Both the hosts and the visible ids are empty here, so the subset is empty and renders as
        // "".
        uptimeHosts = new ArrayList<UptimeHost>();
        UptimeHostSubset visibleHosts = new UptimeHostSubset(visibleHostIds, uptimeHosts);
        String resultingHosts = getResultingHostsString(visibleHosts);
        assertEquals("", resultingHosts);
    }

    public void testSubsetReturned() {
        // Ids 1 and 2 are visible, so hosts 1 and 2 are kept in input order and host 3 is dropped,
        // giving "1,2,".
        visibleHostIds.add(1L);
        visibleHostIds.add(2L);
        UptimeHostSubset visibleHosts = new UptimeHostSubset(visibleHostIds, uptimeHosts);
        String resultingHosts = getResultingHostsString(visibleHosts);
        assertEquals("1,2,", resultingHosts);
    }

    public void testNothingReturned() {
        // Ids 4 and 5 match none of hosts 1 to 3, so nothing is kept.
        visibleHostIds.add(4L);
        visibleHostIds.add(5L);
        UptimeHostSubset visibleHosts = new UptimeHostSubset(visibleHostIds, uptimeHosts);
        String resultingHosts = getResultingHostsString(visibleHosts);
        assertEquals("", resultingHosts);
    }

    private String getResultingHostsString(UptimeHostSubset visibleHosts) {
        // Each id is followed by a comma, so the output always ends in a comma and an empty subset
        // gives "".
        String resultingHosts = "";
        for (UptimeHost uptimeHost : visibleHosts)
            resultingHosts += uptimeHost.getHostId() + ",";
        return resultingHosts;
    }
}
