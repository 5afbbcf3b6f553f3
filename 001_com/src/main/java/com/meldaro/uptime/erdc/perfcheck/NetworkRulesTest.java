/*
 * Tests the network rule against one sample with three interfaces, setting a different counter in
 * each test so the selected type alone decides the sum.
 */
package com.meldaro.uptime.erdc.perfcheck;

import com.meldaro.uptime.erdc.fscap.WorstMonitorStatus;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;
import com.meldaro.uptime.erdc.performance.statistics.Network;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class NetworkRulesTest extends TestCase {
    private NetworkRules rules;
    private DataSample sample;
    private Network network1;
    private Network network2;
    private Network network3;

    protected void setUp() throws Exception {
        rules = new NetworkRules();
        sample = new DataSample();
        network1 = new Network();
        network2 = new Network();
        network3 = new Network();
        List<Network> networks = new ArrayList<Network>();
        networks.add(network1);
        networks.add(network2);
        networks.add(network3);
        // Each test fills in only the counter it checks on the three shared interfaces.
        sample.setNetworks(networks);
    }

    public void testGetStatCollisions() {
        network1.setCollisions(1L);
        network2.setCollisions(3L);
        network3.setCollisions(5L);
         rules.setType(NetworkRulesCheckType.COLLISIONS);
        // 1 + 3 + 5 = 9, returned directly from getStat without any averaging.
        assertEquals(new Double(9.0), rules.getStat(sample));
    }

    public void testGetStatInErrs() {
        network1.setInErrors(1L);
        network2.setInErrors(3L);
        network3.setInErrors(5L);
        rules.setType(NetworkRulesCheckType.INERRS);
        assertEquals(new Double(9.0), rules.getStat(sample));
    }

    public void testGetStatOutErrs() {
        network1.setOutErrors(1L);
        network2.setOutErrors(3L);
        network3.setOutErrors(5L);
        rules.setType(NetworkRulesCheckType.OUTERRS);
        assertEquals(new Double(9.0), rules.getStat(sample));
    }

    public void testMessage() {
        network1.setInErrors(1L);
        network2.setInErrors(3L);
        network3.setInErrors(5L);
        rules.setType(NetworkRulesCheckType.INERRS);
        rules.setWarning(5);
        rules.setCritical(10);
        WorstMonitorStatus status = new WorstMonitorStatus();
        // The sample is wrapped in a one-item list, so the average equals the sum 9, which is at
        // or above the warning of 5 but below the critical of 10.
        rules.checkForDataSample(sample, status);
        assertEquals("WARN", status.toString());
        // The overridden format truncates to the integer 9 and adds no percent sign, unlike the
        // base format.
        assertEquals("Network: 9 >= 5", rules.getMessage());
    }
}
