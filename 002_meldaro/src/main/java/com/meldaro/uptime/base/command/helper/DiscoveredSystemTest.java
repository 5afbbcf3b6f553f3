/*
 * Checks how DiscoveredSystem.getHostname handles a missing hostname and a padded one.
 */
package com.meldaro.uptime.base.command.helper;

import com.meldaro.uptime.base.util.Parameters;

import junit.framework.TestCase;

public class DiscoveredSystemTest extends TestCase {

    public void testGetHostName() {
        DiscoveredSystem discoveredSystem = getDiscoveredSystem(new Parameters());
        // With no "hostname" parameter the getter returns an empty string rather than null.
        assertEquals("", discoveredSystem.getHostname());
    }

    public void testTrimHostname() {
        Parameters parameters = new Parameters();
        // The padding is stripped by Parameters.getString, so "   host   " comes back as "host".
        parameters.put("hostname", "   host   ");
        DiscoveredSystem discoveredSystem = getDiscoveredSystem(parameters);
        assertEquals("host", discoveredSystem.getHostname());
    }

    private DiscoveredSystem getDiscoveredSystem(Parameters parameters) {
        return new DiscoveredSystem("ErdcBase", parameters);
    }

}
