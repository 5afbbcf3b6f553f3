/*
 * Exercises each selection method of NetworkDevicePortFilter against two fixture ports. Both share
 * ifIndex 1, but one sets only a name and the other only the Ethernet type constant. Because
 * neither port carries both attributes, each by-type or by-name case expects exactly one accept,
 * and the null or non-matching criteria cases expect none. The helpers build criteria for one
 * method at a time, and ports that carry only the attribute under test.
 */
package com.meldaro.uptime.erdc.portmonitor;

import com.meldaro.uptime.base.entity.configuration.NetworkDevicePortConfig;
import com.meldaro.uptime.erdc.communication.snmp.SnmpConstants;
import com.meldaro.uptime.erdc.portmonitor.model.SelectedPorts;

import junit.framework.Assert;

import org.junit.Before;
import org.junit.Test;

public class NetworkDevicePortFilterTest {

    private NetworkDevicePortConfig namedPort1;
    private NetworkDevicePortConfig ethernetTypePort;

    @Before
    public void setup() {
        namedPort1 = createPortNamed(1, "port1");
        ethernetTypePort = createPortByType(1, SnmpConstants.ethernetPortType);
    }

    @Test
    public void testAllCriteria() {
        SelectedPorts portCriteria = new SelectedPorts();
        portCriteria.setMethod(SelectedPorts.Method.All);
        NetworkDevicePortFilter filter = new NetworkDevicePortFilter(portCriteria);

        Assert.assertTrue(filter.accept(namedPort1));
        Assert.assertTrue(filter.accept(ethernetTypePort));
    }

    @Test
    public void testAcceptByType() {
        NetworkDevicePortFilter filter = filterByType(SnmpConstants.ethernetPortType);

        Assert.assertFalse(filter.accept(namedPort1));
        Assert.assertTrue(filter.accept(ethernetTypePort));
    }

    @Test
    public void testDeclineWithNoType() {
        // Declared as Long so that a typed null reaches filterByType as the criterion.
        Long portType = null;
        NetworkDevicePortFilter filter = filterByType(portType);

        Assert.assertFalse(filter.accept(namedPort1));
        Assert.assertFalse(filter.accept(ethernetTypePort));
    }

    @Test
    public void testAcceptByName() {
        // "port1" is in the list, while the typed port has no name at all, so only namedPort1 is
        // accepted.
        NetworkDevicePortFilter filter = createFilterForNames("port1", "port2");

        Assert.assertTrue(filter.accept(namedPort1));
        Assert.assertFalse(filter.accept(ethernetTypePort));
    }

    @Test
    public void testDeclineWithNoNameCriteria() {
        // The name array is non-null, but its only entry matches neither port's name, so both
        // ports are declined.
        NetworkDevicePortFilter filter = createFilterForNames("");
        Assert.assertFalse(filter.accept(namedPort1));
        Assert.assertFalse(filter.accept(ethernetTypePort));
    }


    private NetworkDevicePortFilter createFilterForNames(String... names) {
        SelectedPorts portCriteria = new SelectedPorts();
        portCriteria.setMethod(SelectedPorts.Method.SpecificPorts);
        portCriteria.setPortNames(names);
        return new NetworkDevicePortFilter(portCriteria);
    }

    private NetworkDevicePortFilter filterByType(Long portType) {
        SelectedPorts portCriteria = new SelectedPorts();
        portCriteria.setMethod(SelectedPorts.Method.ByType);
        portCriteria.setPortType(portType);
        return new NetworkDevicePortFilter(portCriteria);
    }

    private NetworkDevicePortConfig createPortByType(int ifIndex, Long ifType) {
        NetworkDevicePortConfig port = createBasePort(ifIndex);
        port.setIfType(ifType);
        return port;
    }

    private NetworkDevicePortConfig createPortNamed(int ifIndex, String ifName) {
        NetworkDevicePortConfig port = createBasePort(ifIndex);
        port.setIfName(ifName);
        return port;
    }

    private NetworkDevicePortConfig createBasePort(int ifIndex) {
        NetworkDevicePortConfig port = new NetworkDevicePortConfig();
        port.setIfIndex((long) ifIndex);
        return port;
    }
}
