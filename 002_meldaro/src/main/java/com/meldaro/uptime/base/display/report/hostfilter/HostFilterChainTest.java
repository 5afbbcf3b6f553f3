/*
 * Unit tests for HostFilterChain joining SnmpApplicableHostFilter and MonitoredHostFilter,
 * sometimes with an EntitySubTypeHostFilter as a third member. Hosts are built in memory as
 * monitored or unmonitored instances of one subtype. The tests assert that only a monitored
 * NetworkDevice passes the pair, through both acceptSingleElement and getAcceptedSubset, including
 * empty input, duplicates and mixed lists.
 */
package com.meldaro.uptime.base.display.report.hostfilter;

import static com.meldaro.uptime.base.entity.EntitySubTypes.SubType.NetworkDevice;
import static com.meldaro.uptime.base.entity.EntitySubTypes.SubType.VirtualCenter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.common.collect.ImmutableList;
import com.meldaro.uptime.base.entity.EntitySubTypes.SubType;
import com.meldaro.uptime.base.entity.UptimeHost;

import java.util.List;

import org.junit.Test;

public class HostFilterChainTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own pair of
     * filters.
     */
    private final SnmpApplicableHostFilter snmpFilter = new SnmpApplicableHostFilter();
    private final MonitoredHostFilter monitoredFilter = new MonitoredHostFilter();

    @Test
    public void testAcceptSingleElement() {
        HostFilterChain chain = new HostFilterChain(snmpFilter, monitoredFilter);

        // Of the four combinations of subtype and monitoring, only this one is expected to pass,
        // so one refusal from either member must be enough to deny.
        assertAccepts(chain, monitored(NetworkDevice));

        assertDenies(chain, unmonitored(NetworkDevice));
        assertDenies(chain, monitored(VirtualCenter));
        assertDenies(chain, unmonitored(VirtualCenter));
    }

    @Test
    public void testGetAcceptedSubset() {
        HostFilterChain chain = new HostFilterChain(snmpFilter, monitoredFilter);
        // Empty input must give an empty list, not null.
        List<UptimeHost> accepted = chain.getAcceptedSubset(of());
        assertEquals(0, accepted.size());

        accepted = chain.getAcceptedSubset(of(monitored(NetworkDevice)));

        assertEquals(1, accepted.size());
        assertAllMonitoredNetworkDevices(accepted);

        // Two equal hosts are both kept; getAcceptedSubset does not remove duplicates.
        accepted = chain.getAcceptedSubset(of(monitored(NetworkDevice), monitored(NetworkDevice)));

        assertEquals(2, accepted.size());
        assertAllMonitoredNetworkDevices(accepted);

        accepted = chain.getAcceptedSubset(of(monitored(NetworkDevice), unmonitored(NetworkDevice), monitored(NetworkDevice)));

        assertEquals(2, accepted.size());
        assertAllMonitoredNetworkDevices(accepted);

        // Five hosts go in, two of them monitored NetworkDevices, and 2 come out.
        accepted = chain.getAcceptedSubset(of(monitored(NetworkDevice), unmonitored(NetworkDevice), monitored(NetworkDevice), monitored(VirtualCenter), unmonitored(VirtualCenter)));

        assertEquals(2, accepted.size());
        assertAllMonitoredNetworkDevices(accepted);

        // A third member that repeats the NetworkDevice restriction must leave the result
        // unchanged at 2.
        chain = new HostFilterChain(snmpFilter, monitoredFilter, new EntitySubTypeHostFilter(NetworkDevice));

        accepted = chain.getAcceptedSubset(of(monitored(NetworkDevice), unmonitored(NetworkDevice), monitored(NetworkDevice), monitored(VirtualCenter), unmonitored(VirtualCenter)));

        assertEquals(2, accepted.size());
        assertAllMonitoredNetworkDevices(accepted);
    }

    @Test
    public void testLongerChains() {
        HostFilterChain chain = new HostFilterChain(snmpFilter, monitoredFilter, new EntitySubTypeHostFilter(NetworkDevice));

        List<UptimeHost> accepted = chain.getAcceptedSubset(of(monitored(NetworkDevice), unmonitored(NetworkDevice), monitored(NetworkDevice), monitored(VirtualCenter), unmonitored(VirtualCenter)));

        assertEquals(2, accepted.size());
        assertAllMonitoredNetworkDevices(accepted);

        // Requiring VirtualCenter conflicts with the pair, which refuses every VirtualCenter host
        // in these tests, so nothing passes.
        chain = new HostFilterChain(snmpFilter, monitoredFilter, new EntitySubTypeHostFilter(VirtualCenter));

        accepted = chain.getAcceptedSubset(of(monitored(NetworkDevice), unmonitored(NetworkDevice), monitored(NetworkDevice), monitored(VirtualCenter), unmonitored(VirtualCenter)));

        assertEquals(0, accepted.size());
    }

    /**
     * Checks content, not count; the size asserts before each call cover the count.
     */
    private void assertAllMonitoredNetworkDevices(List<UptimeHost> accepted) {
        for (UptimeHost system : accepted) {
            assertTrue("Expected NeworkDevice. Found: " + system.getSubType(), system.is(NetworkDevice));
            assertTrue("Expected monitored system.", system.isMonitored());
        }
    }

    private Iterable<UptimeHost> of(UptimeHost... systems) {
        // ImmutableList.copyOf rejects null elements, so a null host throws here before any filter
        // runs.
        return ImmutableList.copyOf(systems);
    }

    private void assertDenies(HostFilter filter, UptimeHost candidate) {
        assertFalse("Expecting to deny " + formatMonitored(candidate) + " host of type:" + candidate.getSubType(), filter.acceptSingleElement(candidate));
    }

    private void assertAccepts(HostFilter filter, UptimeHost candidate) {
        assertTrue("Expecting to accept " + formatMonitored(candidate) + " host of type:" + candidate.getSubType(), filter.acceptSingleElement(candidate));
    }

    private String formatMonitored(UptimeHost system) {
        return system.isMonitored() ? "monitored" : "unmonitored";
    }

    private UptimeHost monitored(SubType subType) {
        // Builds on unmonitored and only flips the flag, so the two hosts differ in nothing else.
        UptimeHost system = unmonitored(subType);
        system.setMonitored(true);
        return system;
    }

    private UptimeHost unmonitored(SubType subType) {
        // Sets only the subtype and relies on a new UptimeHost reporting isMonitored as false.
        UptimeHost system = new UptimeHost();
        system.setSystemSubType(subType);
        return system;
    }

}
