/*
 * Unit tests for EligibleHostForServiceGroupByTypeFilter, built from in-memory UptimeHost objects.
 * Every filter gets the same visible ids, 1 to 8, so each test isolates the type rule. Hosts of
 * allowed types must all be kept, and hosts of refused types must all be dropped even though their
 * ids are visible.
 */
package com.meldaro.uptime.base.display.report.hostfilter;

import static com.meldaro.uptime.base.entity.EntityTypes.SystemType.Application;
import static com.meldaro.uptime.base.entity.EntityTypes.SystemType.DataCenter;
import static com.meldaro.uptime.base.entity.EntityTypes.SystemType.Node;
import static com.meldaro.uptime.base.entity.EntityTypes.SystemType.ServiceLevelAgreement;
import static com.meldaro.uptime.base.entity.EntityTypes.SystemType.System;
import static com.meldaro.uptime.base.entity.EntityTypes.SystemType.VmwareObject;
import static junit.framework.Assert.assertTrue;

import com.google.common.collect.Lists;
import com.meldaro.uptime.base.entity.EntitySubTypes.SubType;
import com.meldaro.uptime.base.entity.EntityTypes.SystemType;
import com.meldaro.uptime.base.entity.UptimeHost;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.junit.Test;

public class EligibleHostForServiceGroupByTypeFilterTest {

    @Test
    public void testSingleNodeSystems() {
        // Both nodes reuse id 1, which is enough because each is checked alone through
        // acceptSingleElement.
        UptimeHost virtualNode = getHostWithTypeAndSubtype(1L, Node, SubType.VirtualNode);
        assertSingleNodeIsVisible(virtualNode);
        UptimeHost networkDevice = getHostWithTypeAndSubtype(1L, Node, SubType.NetworkDevice);
        assertSingleNodeIsVisible(networkDevice);
    }

    @Test
    public void testSystems() {
        List<UptimeHost> hosts = new ArrayList<UptimeHost>();
        // Ids 1 to 8 all sit in the visible list, so a dropped host here can only mean the System
        // type check failed.
        hosts.add(getHostWithTypeAndSubtype(1L, System, SubType.Agent));
        hosts.add(getHostWithTypeAndSubtype(2L, System, SubType.NovellNrm));
        hosts.add(getHostWithTypeAndSubtype(3L, System, SubType.SnmpV2));
        hosts.add(getHostWithTypeAndSubtype(4L, System, SubType.SnmpV3));
        hosts.add(getHostWithTypeAndSubtype(5L, System, SubType.VmwareEsx));
        hosts.add(getHostWithTypeAndSubtype(6L, System, SubType.LparVio));
        hosts.add(getHostWithTypeAndSubtype(7L, System, SubType.LparHmc));
        hosts.add(getHostWithTypeAndSubtype(8L, System, SubType.WmiAgentless));
        assertAllHostsAreVisible(hosts);
    }

    @Test
    public void testAllowedVmwareSystems() {
        List<UptimeHost> hosts = new ArrayList<UptimeHost>();
        // Only these three VMware subtypes pass isAllowedVmwareObject; the refused ones appear in
        // testDisallowedTypes.
        hosts.add(getHostWithTypeAndSubtype(1L, VmwareObject, SubType.VirtualMachine));
        hosts.add(getHostWithTypeAndSubtype(2L, VmwareObject, SubType.HostSystem));
        hosts.add(getHostWithTypeAndSubtype(3L, VmwareObject, SubType.VirtualCenter));
        assertAllHostsAreVisible(hosts);
    }

    @Test
    public void testDisallowedTypes() {
        List<UptimeHost> hosts = new ArrayList<UptimeHost>();
        // getHostWithType leaves the subtype unset, so these three are refused by their SystemType
        // alone.
        hosts.add(getHostWithType(1L, Application));
        hosts.add(getHostWithType(2L, ServiceLevelAgreement));
        hosts.add(getHostWithType(3L, DataCenter));
        // Ids 4 to 6 are visible too, so the refusal comes from the subtype and not from
        // visibility.
        hosts.add(getHostWithTypeAndSubtype(4L, VmwareObject, SubType.Cluster));
        hosts.add(getHostWithTypeAndSubtype(5L, VmwareObject, SubType.ComputeResource));
        hosts.add(getHostWithTypeAndSubtype(6L, VmwareObject, SubType.ResourcePool));

        EligibleHostForServiceGroupByTypeFilter filter = new EligibleHostForServiceGroupByTypeFilter(getVisibleIdsFromFakeDatabase());
        List<UptimeHost> acceptedHosts = filter.getAcceptedSubset(hosts);
        assertTrue(acceptedHosts.isEmpty());
    }

    /**
     * Builds a fresh filter for each call; the filter holds no state besides the id list, so
     * reusing one would behave the same.
     */
    private void assertAllHostsAreVisible(List<UptimeHost> hosts) {
        EligibleHostForServiceGroupByTypeFilter filter = new EligibleHostForServiceGroupByTypeFilter(getVisibleIdsFromFakeDatabase());
        List<UptimeHost> acceptedHosts = filter.getAcceptedSubset(hosts);
        // containsAll checks only that no host was dropped; getAcceptedSubset returns only members
        // of its input, so extras cannot appear.
        boolean areAllHostsAccepted = acceptedHosts.containsAll(hosts);
        assertTrue(areAllHostsAccepted);
    }

    private void assertSingleNodeIsVisible(UptimeHost virtualNode) {
        EligibleHostForServiceGroupByTypeFilter filter = new EligibleHostForServiceGroupByTypeFilter(getVisibleIdsFromFakeDatabase());
        assertTrue(filter.acceptSingleElement(virtualNode));
    }

    private Collection<Long> getVisibleIdsFromFakeDatabase() {
        // Holds ids 1 to 8, so a host given id 9 would fail isVisible whatever its type.
        return Lists.newArrayList(1L, 2L, 3L, 4L, 5L, 6L, 7L, 8L);
    }

    private UptimeHost getHostWithTypeAndSubtype(Long entityId, SystemType type, SubType subType) {
        // Builds on getHostWithType, then adds the subtype that isAllowedVmwareObject reads
        // through host.is.
        UptimeHost host = getHostWithType(entityId, type);
        host.setSystemSubType(subType);
        return host;
    }

    private UptimeHost getHostWithType(Long entityId, SystemType type) {
        UptimeHost host = new UptimeHost();
        host.setSystemType(type);
        host.setHostId(entityId);
        return host;
    }

}
