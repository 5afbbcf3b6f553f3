/*
 * Runs the network average rule and the per-interface rule end to end over two hand-built samples
 * and checks the resulting state and message text. Each sample holds send rates for eth0 and eth1.
 * setUp fills a working list of interfaces, and endSample closes that list into a DataSample.
 * evaluate applies the warning threshold of 70 and the critical threshold of 90 before calling the
 * rule.
 */
package com.meldaro.uptime.erdc.perfcheck.rules.device.network;

import com.meldaro.uptime.erdc.ErdcTransientState;
import com.meldaro.uptime.erdc.perfcheck.PerformanceCheckStatus;
import com.meldaro.uptime.erdc.perfcheck.rules.PerformanceRule;
import com.meldaro.uptime.erdc.perfcheck.rules.device.IndividualDeviceRule;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;
import com.meldaro.uptime.erdc.performance.statistics.Network;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class NetworkPerformanceRulesTest extends TestCase {
    private List<Network> networks;
    private List<DataSample> samples;
    private static final Integer warningThreshold = 70;
    private static final Integer criticalThreashold = 90;

    @Override
    protected void setUp() throws Exception {
        samples = new ArrayList<DataSample>();
        networks = new ArrayList<Network>();

        addNetworkCardWithSendRate("eth0", 70);
        addNetworkCardWithSendRate("eth1", 90);
        // endSample starts a fresh list, so the second pair lands in its own sample.
        endSample();

        addNetworkCardWithSendRate("eth0", 80);
        addNetworkCardWithSendRate("eth1", 80);
        endSample();
    }

    public void testAverageOverNetworkCards() {
        AverageNetworkRule rule = new AverageNetworkRule(NetworkCheckType.Send);
        PerformanceCheckStatus output = evaluate(rule);
        // The four send rates 70, 90, 80 and 80 average to 80.0. That is at least 70 and below 90,
        // hence a warning.
        assertWarningMessage("Network I/O Check: Send Rate >= 70 (80.0)", output);
    }

    public void testAveragePerIndivualNetworkCard() {
        IndividualDeviceRule rule = new IndividualNetworkRule(NetworkCheckType.Send);
        PerformanceCheckStatus output = evaluate(rule);
        // Per interface, eth1 averages (90 + 80) / 2 = 85.0 and eth0 averages (70 + 80) / 2 =
        // 75.0. Both reach 70, and the expected text lists eth1 first.
        assertWarningMessage("Network I/O Check: Send Rate >= 70 for eth1 (85.0), eth0 (75.0)", output);
    }


    private void assertWarningMessage(String expectedMessage, PerformanceCheckStatus output) {
        assertEquals(ErdcTransientState.WARN, output.getState());
        assertEquals(expectedMessage, output.getMessage());
    }

    private PerformanceCheckStatus evaluate(PerformanceRule rule) {
        rule.setWarnThreshold(NetworkPerformanceRulesTest.warningThreshold);
        rule.setCritThreshold(NetworkPerformanceRulesTest.criticalThreashold);
        PerformanceCheckStatus status = new PerformanceCheckStatus();
        rule.evaluate(samples, status);
        return status;
    }

    private void endSample() {
        DataSample sample = new DataSample();
        sample.setNetworks(networks);
        samples.add(sample);
        // A new list collects the next sample's cards.
        networks = new ArrayList<Network>();
    }

    private void addNetworkCardWithSendRate(String interfaceName, int sendRate) {
        Network network1 = new Network();
        network1.setInterfaceName(interfaceName);
        // Only out bytes are set, which is the counter NetworkCheckType.Send reads.
        network1.setOutBytes((long) sendRate);
        networks.add(network1);
    }
}
