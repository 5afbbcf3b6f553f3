/*
 * JUnit 3 tests for the host subset filter. setUp adds hosts 1, 2 and 3 before each test. Each
 * test fills the visible id list, builds a subset and compares a comma-joined id string.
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
        // Replacing the list after setUp tests the case of no hosts at all, with the visible id
        // list still empty.
        uptimeHosts = new ArrayList<UptimeHost>();
        UptimeHostSubset visibleHosts = new UptimeHostSubset(visibleHostIds, uptimeHosts);
        String resultingHosts = getResultingHostsString(visibleHosts);
        assertEquals("", resultingHosts);
    }

    public void testSubsetReturned() {
        visibleHostIds.add(1L);
        visibleHostIds.add(2L);
        UptimeHostSubset visibleHosts = new UptimeHostSubset(visibleHostIds, uptimeHosts);
        String resultingHosts = getResultingHostsString(visibleHosts);
        // Hosts 1 and 2 match in input order, and each id is followed by a comma, giving "1,2,".
        assertEquals("1,2,", resultingHosts);
    }

    public void testNothingReturned() {
        // Ids 4 and 5 match no host, so the result string stays empty.
        visibleHostIds.add(4L);
        visibleHostIds.add(5L);
        UptimeHostSubset visibleHosts = new UptimeHostSubset(visibleHostIds, uptimeHosts);
        String resultingHosts = getResultingHostsString(visibleHosts);
        assertEquals("", resultingHosts);
    }

    private String getResultingHostsString(UptimeHostSubset visibleHosts) {
        // Walks the subset through its Iterator, so each test checks iteration as well as
        // filtering.
        StringBuilder resultingHosts = new StringBuilder();
        for (UptimeHost uptimeHost : visibleHosts) {
            resultingHosts.append(uptimeHost.getHostId() + ",");
        }
        return resultingHosts.toString();
    }
}
