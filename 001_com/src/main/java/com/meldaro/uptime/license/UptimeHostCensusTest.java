/*
 * Tests that UptimeHostCensus sorts hosts into systems, nodes and virtual nodes by subtype id, and
 * builds a license string from those counts. Each helper makes a monitored HostCensusInfo with one
 * subtype id: subtypes 1, 4, 6, 7 and 9 count as systems, 2 as a node and 5 as a virtual node,
 * while 0, 10 and 11 are not counted at all. Both assertion helpers build a new census from the
 * shared list each time they are called, so a test can add hosts and assert again.
 */
package com.meldaro.uptime.license;

import java.util.ArrayList;
import java.util.Collection;

import junit.framework.TestCase;

public class UptimeHostCensusTest extends TestCase {

    /**
     * Hosts handed to each new census; setUp replaces it with an empty list before every test, so
     * hosts added in one test never carry into another.
     */
    private Collection<HostCensusInfo> hosts;

    @Override
    public void setUp() {
        hosts = new ArrayList<HostCensusInfo>();
    }

    public void testCountEntitiesEmptySet() {
        assertCountsAre(0, 0, 0);
    }

    public void testCountAgents() {
        hosts.add(agent());
        assertCountsAre(1, 0, 0);
    }

    public void testCountNodes() {
        hosts.add(node());
        assertCountsAre(0, 1, 0);
    }

    /**
     * Subtypes 11 and 10 are left out of every count, unlike the ESX subtype 9 in the next test,
     * which counts as a system.
     */
    public void testDoNotCountHMC() {
        hosts.add(HmcSystem());
        assertCountsAre(0, 0, 0);
    }

    public void testDoNotCountVIO() {
        hosts.add(VioSystem());
        assertCountsAre(0, 0, 0);
    }

    public void testCountEsxAsSystem() {
        hosts.add(esx3System());
        assertCountsAre(1, 0, 0);
    }

    public void testCountVirtualNodes() {
        hosts.add(vnode());
        assertCountsAre(0, 0, 1);
    }

    public void testCountNovellNRM() {
        hosts.add(novellNrm());
        assertCountsAre(1, 0, 0);
    }

    /**
     * Both SNMP subtypes count as systems; the second assertion builds a new census over the
     * longer list, so the count goes from 1 to 2.
     */
    public void testCountSnmp() {
        hosts.add(snmpv12());
        assertCountsAre(1, 0, 0);

        hosts.add(snmpv3());
        assertCountsAre(2, 0, 0);
    }

    public void testLotsOfSystemsNodesVnodes() {
        for (int i = 0; i < 10; i++) {
            hosts.add(agent());
            hosts.add(node());
        }

        for (int i = 0; i < 20; i++) {
            hosts.add(node());
            hosts.add(vnode());
        }

        for (int i = 0; i < 30; i++) {
            hosts.add(vnode());
        }

        // Expected totals: 10 agents give 10 systems; nodes are 10 from the first loop plus 20
        // from the second, making 30; virtual nodes are 20 plus 30, making 50.
        assertCountsAre(10, 30, 50);
    }

    public void testCountStringVirtualNode() {
        hosts.add(vnode());
        assertLicenseStringIs("1 virtual node");
    }

    public void testCountStringNode() {
        hosts.add(node());
        assertLicenseStringIs("1 node");
    }

    public void testCountStringAgent() {
        hosts.add(agent());
        assertLicenseStringIs("1 system");
    }

    public void testCountStringEsxSystemsCountAsASystem() {
        hosts.add(esx3System());
        assertLicenseStringIs("1 system");
        hosts.add(agent());
        assertLicenseStringIs("2 systems");
    }

    /**
     * Each word is made plural when needed. Two kinds are joined with "and", and three with a
     * comma and a final "and". Kinds with a zero count are left out, but when nothing is counted
     * the string is still "0 systems".
     */
    public void testCountStringWithAddedSystems() {
        assertLicenseStringIs("0 systems");
        hosts.add(agent());
        assertLicenseStringIs("1 system");
        hosts.add(agent());
        assertLicenseStringIs("2 systems");
        hosts.add(node());
        assertLicenseStringIs("2 systems and 1 node");
        hosts.add(node());
        assertLicenseStringIs("2 systems and 2 nodes");
        hosts.add(vnode());
        assertLicenseStringIs("2 systems, 2 nodes and 1 virtual node");
    }

    public void testCountStringMixedBag() {
        hosts.add(agent());
        hosts.add(vnode());
        assertLicenseStringIs("1 system and 1 virtual node");

        hosts.clear();
        hosts.add(node());
        hosts.add(vnode());
        assertLicenseStringIs("1 node and 1 virtual node");
    }

    /**
     * Subtype 0 counts as nothing, so the string falls back to "0 systems".
     */
    public void testApplicationOnly() {
        hosts.add(application());
        assertLicenseStringIs("0 systems");
    }

    /**
     * Hosts whose monitored flag is false are left out of all three counts, whatever their
     * subtype.
     */
    public void testUnmonitoredSystems() {
        HostCensusInfo system = agent();
        system.setMonitored(false);
        HostCensusInfo node = agent();
        node.setMonitored(false);
        HostCensusInfo vnode = vnode();
        vnode.setMonitored(false);

        hosts.add(system);
        hosts.add(node);
        hosts.add(vnode);

        assertCountsAre(0, 0, 0);
    }

    /**
     * A host flagged with setVmwareFreebie(true) is not counted, even though its subtype would
     * otherwise make it a system.
     */
    public void testVmwareFreebiesArentCounted() {
        HostCensusInfo freebie = agent();
        freebie.setVmwareFreebie(true);

        hosts.add(freebie);
        assertCountsAre(0, 0, 0);
    }

    private HostCensusInfo application() {
        return hostWithType(0);
    }

    private HostCensusInfo agent() {
        return hostWithType(1);
    }

    private HostCensusInfo node() {
        return hostWithType(2);
    }

    private HostCensusInfo novellNrm() {
        return hostWithType(4);
    }

    private HostCensusInfo vnode() {
        return hostWithType(5);
    }

    private HostCensusInfo snmpv12() {
        return hostWithType(6);
    }

    private HostCensusInfo snmpv3() {
        return hostWithType(7);
    }

    private HostCensusInfo esx3System() {
        return hostWithType(9);
    }

    private HostCensusInfo HmcSystem() {
        return hostWithType(11);
    }

    private HostCensusInfo VioSystem() {
        return hostWithType(10);
    }

    /**
     * Every fixture host starts out monitored, so a test has to clear the flag itself to check the
     * unmonitored path; the subtype id is the only other field set.
     */
    private HostCensusInfo hostWithType(int subtypeId) {
        HostCensusInfo host = new HostCensusInfo();
        host.setMonitored(true);
        host.setHostSubtypeId(new Long(subtypeId));
        return host;
    }

    /**
     * A fresh census over the current list makes each assertion reflect exactly the hosts added so
     * far; the message labels say which count failed.
     */
    private void assertCountsAre(int systems, int nodes, int vnodes) {
        UptimeHostCensus census = new UptimeHostCensus(hosts);
        assertEquals("systems", systems, census.countSystems());
        assertEquals("nodes", nodes, census.countNodes());
        assertEquals("virtual nodes", vnodes, census.countVirtualNodes());
    }

    private void assertLicenseStringIs(String expected) {
        UptimeHostCensus census = new UptimeHostCensus(hosts);
        assertEquals(expected, census.getLicenseString());
    }
}
