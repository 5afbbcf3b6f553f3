/*
 * Exercises the average and individual NIC rules for the dropped-packets check, with a warn
 * threshold of 70 and a crit threshold of 90. Each test builds one sample of two NICs with
 * addSample, runs a rule through evaluateRule into a fresh status, and asserts both the state and
 * the message. A NIC's value is its received plus transmitted drops, so the two arguments to nic
 * add up to the compared number.
 */
package com.meldaro.uptime.erdc.perfcheck.rules.hostsystem.nic;

import com.meldaro.uptime.erdc.ErdcTransientState;
import com.meldaro.uptime.erdc.perfcheck.PerformanceCheckStatus;
import com.meldaro.uptime.erdc.perfcheck.rules.PerformanceRule;
import com.meldaro.uptime.vmware.performance.HostSystemNicPerformance;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import junit.framework.TestCase;

public class NicRuleTest extends TestCase {
    private static final int warningThreshold = 70;
    private static final int criticalThreshold = 90;

    /**
     * Goes up on every nic call, so NICs are named nic0, nic1 in creation order; JUnit 3 runs each
     * test on a new instance, so numbering restarts per test.
     */
    private int nicId = 0;

    private PerformanceCheckStatus status;
    /**
     * Gathers samples across addSample calls within one test; each entry is one sample's
     * collection of NICs.
     */
    List<Collection<HostSystemNicPerformance>> samples = new ArrayList<Collection<HostSystemNicPerformance>>();

    public void testAverageTotalLatencyInOk() {
        // Each NIC sums to 40, below the warn threshold of 70, so the status stays OK.
        addSample(nic(20L, 20L), nic(20L, 20L));
        evaluateRule(new AverageNicRule(NicCheckType.PacketsDropped));
        assertStatusAndMessage(ErdcTransientState.OK, "All checks are within bounds");
    }

    public void testAverageTotalLatencyInCrit() {
        // Each NIC sums to 90, so the average of 90 meets the crit threshold of 90 and the message
        // reports >= 90.
        addSample(nic(45L, 45L), nic(45L, 45L));
        evaluateRule(new AverageNicRule(NicCheckType.PacketsDropped));
        assertStatusAndMessage(ErdcTransientState.CRIT, "Network Errors Check: Packets Dropped (#/min) >= 90 (90.0)");
    }

    public void testIndividualTotalLatencyInOk() {
        addSample(nic(20L, 20L), nic(20L, 20L));
        evaluateRule(new IndividualNicRule(NicCheckType.PacketsDropped));
        assertStatusAndMessage(ErdcTransientState.OK, "All checks are within bounds");
    }

    public void testIndividualTotalLatencyInCrit() {
        // nic0 sums to 90 and nic1 to 91; both meet crit, and the expected message lists nic1
        // first.
        addSample(nic(45L, 45L), nic(45L, 46L));
        evaluateRule(new IndividualNicRule(NicCheckType.PacketsDropped));
        assertStatusAndMessage(ErdcTransientState.CRIT,
                "Network Errors Check: Packets Dropped (#/min) >= 90 for nic1 (91.0), nic0 (90.0)");
    }

    public void testNullReceivedValues() {
        // One null counter makes every NIC's stat null, leaving no valid value, which the rule
        // reports as a warning rather than OK.
        addSample(nic(null, 20L), nic(null, 20L));
        evaluateRule(new AverageNicRule(NicCheckType.PacketsDropped));
        assertStatusAndMessage(ErdcTransientState.WARN, "Network Errors Check: No recent valid samples");
    }

    public void testNullTransmittedValues() {
        addSample(nic(20L, null), nic(20L, null));
        evaluateRule(new AverageNicRule(NicCheckType.PacketsDropped));
        assertStatusAndMessage(ErdcTransientState.WARN, "Network Errors Check: No recent valid samples");
    }

    public void testBothNullValues() {
        addSample(nic(null, null), nic(null, null));
        evaluateRule(new AverageNicRule(NicCheckType.PacketsDropped));
        assertStatusAndMessage(ErdcTransientState.WARN, "Network Errors Check: No recent valid samples");
    }

    /**
     * Thresholds must be set before evaluate, and status is replaced on each run so the assertions
     * see only this evaluation.
     */
    private void evaluateRule(PerformanceRule<Collection<HostSystemNicPerformance>> rule) {
        status = new PerformanceCheckStatus();
        rule.setWarnThreshold(warningThreshold);
        rule.setCritThreshold(criticalThreshold);
        rule.evaluate(this.samples, status);
    }

    private void addSample(HostSystemNicPerformance... nics) {
        List<HostSystemNicPerformance> nicsAsList = Arrays.asList(nics);
        samples.add(nicsAsList);
    }

    private HostSystemNicPerformance nic(Long recvDropped, Long txDropped) {
        HostSystemNicPerformance nic = new HostSystemNicPerformance();
        nic.setNicId("nic" + nicId);
        nicId++;
        nic.setReceiveDropped(recvDropped);
        nic.setTransmitDropped(txDropped);
        return nic;
    }

    private void assertMessage(String expected, PerformanceCheckStatus individualStatus) {
        assertEquals(expected, individualStatus.getMessage());
    }

    private void assertStatus(ErdcTransientState expectedState, PerformanceCheckStatus status) {
        assertEquals(expectedState, status.getState());
    }

    private void assertStatusAndMessage(ErdcTransientState expectedStatus, String expectedMessage) {
        assertStatus(expectedStatus, status);
        assertMessage(expectedMessage, status);
    }
}
