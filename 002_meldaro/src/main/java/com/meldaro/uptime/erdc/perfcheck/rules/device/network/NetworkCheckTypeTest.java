/*
 * Checks that each NetworkCheckType reads the right counter from a Network whose out and in bytes
 * differ, so a wrong field would show up.
 */
package com.meldaro.uptime.erdc.perfcheck.rules.device.network;

import com.meldaro.uptime.erdc.performance.statistics.Network;

import junit.framework.TestCase;

public class NetworkCheckTypeTest extends TestCase {
    private Network network;

    @Override
    protected void setUp() throws Exception {
        network = new Network();
        // The distinct values 1 and 2 let SendReceive be checked to return the maximum, 2.
        network.setOutBytes(1L);
        network.setInBytes(2L);
        
    }

    public void testGetMetric() {
        assertNetworkMetric(1L, NetworkCheckType.Send);
        assertNetworkMetric(2L, NetworkCheckType.Receive);
        assertEquals(null, NetworkCheckType.None.getStat(network));
    }

    public void testSendReceiveGetsMax() {
        assertNetworkMetric(2L, NetworkCheckType.SendReceive);
    }

    /**
     * Compares boxed values, since getStat returns a Long.
     */
    private void assertNetworkMetric(long expected, NetworkCheckType metric) {
        Long result = metric.getStat(network);
        assertEquals(Long.valueOf(expected), result);
    }
}
