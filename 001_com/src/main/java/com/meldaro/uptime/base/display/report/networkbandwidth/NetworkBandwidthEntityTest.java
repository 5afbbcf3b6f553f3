/*
 * Checks that lookupInterface creates an interface on first use and returns the same instance on
 * later lookups, so samples added through one reference are counted on the next lookup and the map
 * holds a single entry.
 */
package com.meldaro.uptime.base.display.report.networkbandwidth;

import junit.framework.TestCase;

public class NetworkBandwidthEntityTest extends TestCase {

    private NetworkBandwidthEntity entity;
    
    @Override
    protected void setUp() throws Exception {
        entity = new NetworkBandwidthEntity();
    }

    public void testLookupInterface() {
        String interfaceName = "name";
        NetworkBandwidthInterface iface1 = entity.lookupInterface(interfaceName);
        assertEquals(interfaceName, iface1.getName());
        iface1.addBytes(10,10);
        iface1.addBytes(10,10);
        
        NetworkBandwidthInterface iface2 = entity.lookupInterface(interfaceName);
        assertEquals(2, iface2.getSampleCount());
        assertEquals(1, entity.getNetworkBandwidthInterfaces().size());
        
    }

}
