/*
 * Checks NetworkErrorCheckType.getStat against a Network with the distinct counters 1, 2 and 3, so
 * each constant must read its own field.
 */
package com.meldaro.uptime.erdc.perfcheck.rules.device.network;

import com.meldaro.uptime.erdc.performance.statistics.Network;

import junit.framework.TestCase;

public class NetworkErrorCheckTypeTest extends TestCase {
    private Network network;

    @Override
    protected void setUp() throws Exception {
        network = new Network();
        network.setCollisions(1L);
        network.setInErrors(2L);
        // Out errors are the largest, so InOrOutErrors must return 3.
        network.setOutErrors(3L);
        
    }

    public void testGetMetric() {
        assertNetworkMetric(1L, NetworkErrorCheckType.Collisions);
        assertNetworkMetric(2L, NetworkErrorCheckType.InErrors);
        assertNetworkMetric(3L, NetworkErrorCheckType.OutErrors);
        assertEquals(null, NetworkCheckType.None.getStat(network));
    }

    public void testSendReceiveGetsMax() {
        assertNetworkMetric(3L, NetworkErrorCheckType.InOrOutErrors);
    }

    /**
     * Boxes the expected value, since getStat returns a Long.
     */
    private void assertNetworkMetric(long expected, NetworkErrorCheckType colllisions) {
        Long result = colllisions.getStat(network);
        assertEquals(Long.valueOf(expected), result);
    }
}
