/*
 * Tests the run queue rule at and just below each threshold, with several CPUs, and with a zero or
 * null CPU count, checking both the state and the exact message. Every test uses thresholds of 15
 * and 20, and setUp resets the configuration to one CPU. Each test builds its rule after any CPU
 * change, since the rule reads the count only when it is constructed. Each evaluation uses a fresh
 * single-sample collection and a new status.
 */
package com.meldaro.uptime.erdc.perfcheck.rules.aggregate;

import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.erdc.ErdcTransientState;
import com.meldaro.uptime.erdc.perfcheck.PerformanceCheckStatus;
import com.meldaro.uptime.erdc.performance.statistics.Aggregate;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;

import java.util.ArrayList;
import java.util.Collection;

import junit.framework.TestCase;

public class RunQueueRuleTest extends TestCase {
    private RunQueueRule rule;
    private SystemConfiguration systemConfiguration;

    /**
     * Static values shared by all tests; the no-argument createRule always uses them.
     */
    private static int warnThreshold = 15;
    private static int critThreshold = 20;

    @Override
    protected void setUp() throws Exception {
        this.systemConfiguration = new SystemConfiguration();
        this.systemConfiguration.setCpuCount(1);
    }

    public void testWarnThreshold() {
        createRule();

        // 14 is just under 15, so OK. 15 itself gives WARN, which shows the comparison is
        // inclusive.
        int justBelowWarnThreshold = 14;
        PerformanceCheckStatus status = getStatusForRunQueueValue(justBelowWarnThreshold);
        assertStatus(ErdcTransientState.OK, status);

        int mediumValue = 15;
        status = getStatusForRunQueueValue(mediumValue);
        assertWarnMessage("Run Queue Check >= 15 (15)", status);
    }

    public void testCritThreshold() {
        createRule();

        // 19 stays WARN with the 15 threshold in the message. 20 becomes CRIT, and the message
        // switches to the critical threshold.
        int justBelowCritThreshold = 19;
        PerformanceCheckStatus status = getStatusForRunQueueValue(justBelowCritThreshold);
        assertWarnMessage("Run Queue Check >= 15 (19)", status);

        int highValue = 20;
        status = getStatusForRunQueueValue(highValue);
        assertCritMessage("Run Queue Check >= 20 (20)", status);
    }

    public void testWarnThresholdForMultipleCpus() {
        createMultiCpuRule(4);

        // 64 / 4 = 16, between 15 and 20, so the result is WARN with the CPU count in the message.
        int mediumValue = 64;
        PerformanceCheckStatus status = getStatusForRunQueueValue(mediumValue);
        assertWarnMessage("Run Queue Check >= 15 (16 averaged over 4 cpus)", status);
    }

    public void testCritThresholdForMultipleCpus() {
        createMultiCpuRule(4);

        // 84 / 4 = 21, which is at least 20, so the result is CRIT.
        int highValue = 84;
        PerformanceCheckStatus status = getStatusForRunQueueValue(highValue);
        assertCritMessage("Run Queue Check >= 20 (21 averaged over 4 cpus)", status);

    }

    public void testCpuCountIsZero() {
        // A count of 0 falls back to 1, so 17 is compared undivided and the message has no CPU
        // suffix.
        createMultiCpuRule(0);
        int mediumValue = 17;
        PerformanceCheckStatus status = getStatusForRunQueueValue(mediumValue);
        assertWarnMessage("Run Queue Check >= 15 (17)", status);
    }

    public void testNullCpuCount() {
        // A null count takes the same fallback to 1 as zero.
        createMultiCpuRule(null);
        int mediumValue = 17;
        PerformanceCheckStatus status = getStatusForRunQueueValue(mediumValue);
        assertWarnMessage("Run Queue Check >= 15 (17)", status);
    }

    private void assertCritMessage(String expectedMessage, PerformanceCheckStatus status) {
        assertStatus(ErdcTransientState.CRIT, status);
        assertMessage(expectedMessage, status);
    }

    private void assertWarnMessage(String expectedMessage, PerformanceCheckStatus status) {
        assertStatus(ErdcTransientState.WARN, status);
        assertMessage(expectedMessage, status);
    }

    private void createMultiCpuRule(Integer cpuCount) {
        // The count must be set before createRule, because the rule copies it in its constructor.
        setCpuCout(cpuCount);
        createRule();
    }

    private void createRule() {
        createRule(warnThreshold, critThreshold);
    }

    private PerformanceCheckStatus getStatusForRunQueueValue(int value) {
        Collection<DataSample> samples = getRunQueueSample(value);
        return getStatus(samples);
    }

    private void createRule(int warnThreshold, int critThreshold) {
        rule = new RunQueueRule(systemConfiguration);
        rule.setWarnThreshold(warnThreshold);
        rule.setCritThreshold(critThreshold);
    }

    private void setCpuCout(Integer cpuCount) {
        this.systemConfiguration.setCpuCount(cpuCount);
    }

    private PerformanceCheckStatus getStatus(Collection<DataSample> samples) {
        PerformanceCheckStatus status = new PerformanceCheckStatus();
        rule.evaluate(samples, status);
        return status;
    }

    private Collection<DataSample> getRunQueueSample(int runQueue) {
        Collection<DataSample> samples = new ArrayList<DataSample>();
        DataSample sample = new DataSample();
        Aggregate aggregate = new Aggregate();
        aggregate.setRunQueue((double) runQueue);
        sample.setAggregate(aggregate);
        samples.add(sample);
        return samples;
    }

    private void assertMessage(String expectedMessage, PerformanceCheckStatus status) {
        assertEquals(expectedMessage, status.getMessage());
    }

    private void assertStatus(ErdcTransientState state, PerformanceCheckStatus status) {
        assertEquals(state, status.getState());
    }
}
