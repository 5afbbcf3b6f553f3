/*
 * Tests HostSystemAverageRule over VmwarePerformanceAggregate samples for several
 * AggregateCheckType values, checking the resulting state and message against fixed warn and crit
 * thresholds. Each test adds samples through a helper that sets only the fields under test.
 * evaluateRule then builds a fresh rule and status and runs the rule over all samples added so
 * far, and assertStatusAndMessage reads that status. The cases show null statistics being skipped
 * when averaging, a WARN with "No recent valid samples" when no sample yields a value, and memory
 * percentage treating a zero or null total as no value.
 */
package com.meldaro.uptime.erdc.perfcheck.rules.hostsystem;

import com.meldaro.uptime.erdc.ErdcTransientState;
import com.meldaro.uptime.erdc.perfcheck.PerformanceCheckStatus;
import com.meldaro.uptime.erdc.perfcheck.rules.hostsystem.aggregate.AggregateCheckType;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceAggregate;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

/**
 * Tests for HostSystemAverageRule
 */
public class HostSystemAverageRuleTest extends TestCase {

    /**
     * Shared thresholds for every case: averages at or above 10 warn and averages at or above 50
     * are critical, as the 50 and 49 CPU cases show.
     */
    private static final int warningThreshold = 10;
    private static final int criticalThreshold = 50;
    /**
     * Filled by addSample; JUnit 3 runs each test method on a new TestCase instance, so the list
     * starts empty for every test.
     */
    private final List<VmwarePerformanceAggregate> aggregateSamples = new ArrayList<VmwarePerformanceAggregate>();
    private PerformanceCheckStatus status;

    /**
     * CpuUsage reports the raw value in MHz, so 15 against a warn threshold of 10 gives WARN with
     * the message "15.0MHz >= 10MHz".
     */
    public void testCpuConsumedOk() {
        addAggregateSampleWithCpuUsage(15L);

        evaluateRule(AggregateCheckType.CpuUsage);

        assertStatusAndMessage(ErdcTransientState.WARN, "CPU Usage: 15.0MHz >= 10MHz");

    }

    /**
     * A lone null sample leaves nothing to average, which the rule reports as WARN rather than OK.
     */
    public void testCpuConsumedNull() {
        addAggregateSampleWithCpuUsage(null);

        evaluateRule(AggregateCheckType.CpuUsage);

        assertStatusAndMessage(ErdcTransientState.WARN, "CPU Usage: No recent valid samples");
    }

    public void testCpuInOk() {
        addAggregateSampleWithCpuUsage(5L);

        evaluateCpuUsagePercentageRule();

        assertStatusAndMessage(ErdcTransientState.OK, "All checks are within bounds");

    }

    public void testCpuInCrit() {
        addAggregateSampleWithCpuUsage(50L);

        evaluateCpuUsagePercentageRule();

        assertStatusAndMessage(ErdcTransientState.CRIT, "CPU Usage: 50.0% >= 50%");
    }

    public void testCpuInWarn() {
        addAggregateSampleWithCpuUsage(49L);

        evaluateCpuUsagePercentageRule();

        assertStatusAndMessage(ErdcTransientState.WARN, "CPU Usage: 49.0% >= 10%");
    }

    /**
     * The null sample is skipped instead of counted as zero: the average is 49.0, not 24.5.
     */
    public void testCpuIgnoresNullValues() {
        addAggregateSampleWithCpuUsage(null);
        addAggregateSampleWithCpuUsage(49L);

        evaluateCpuUsagePercentageRule();

        assertStatusAndMessage(ErdcTransientState.WARN, "CPU Usage: 49.0% >= 10%");
    }

    public void testAllNullCpuValues() {
        addAggregateSampleWithCpuUsage(null);
        addAggregateSampleWithCpuUsage(null);

        evaluateCpuUsagePercentageRule();

        assertStatusAndMessage(ErdcTransientState.WARN, "CPU Usage: No recent valid samples");
    }

    /**
     * Samples of 30/100 and 50/100 are 30% and 50%, averaging to 40.0%, which lies between warn 10
     * and crit 50.
     */
    public void testMemoryUsagePercentageWarn() {
        addAggregateSampleWithMemoryUsageAndTotal(30L, 100L);
        addAggregateSampleWithMemoryUsageAndTotal(50L, 100L);

        evaluateMemoryUsagePercentageRule();

        assertStatusAndMessage(ErdcTransientState.WARN, "Memory Usage: 40.0% >= 10%");
    }

    /**
     * A zero memory total gives no usable percentage for either sample, so the rule sees no valid
     * values instead of dividing by zero.
     */
    public void testMemoryUsageTotalIsZero() {
        addAggregateSampleWithMemoryUsageAndTotal(30L, 0L);
        addAggregateSampleWithMemoryUsageAndTotal(50L, 0L);

        evaluateMemoryUsagePercentageRule();

        assertStatusAndMessage(ErdcTransientState.WARN, "Memory Usage: No recent valid samples");
    }

    public void testMemoryUsageUsageNullForMemoryUsagePercentage() {
        addAggregateSampleWithMemoryUsageAndTotal(null, 100L);
        addAggregateSampleWithMemoryUsageAndTotal(null, 100L);

        evaluateMemoryUsagePercentageRule();

        assertStatusAndMessage(ErdcTransientState.WARN, "Memory Usage: No recent valid samples");
    }

    public void testMemoryUsageTotalNullForMemoryUsagePercentage() {
        addAggregateSampleWithMemoryUsageAndTotal(10L, null);
        addAggregateSampleWithMemoryUsageAndTotal(10L, null);

        evaluateMemoryUsagePercentageRule();

        assertStatusAndMessage(ErdcTransientState.WARN, "Memory Usage: No recent valid samples");
    }

    public void testAllNullValuesMemoryUsagePercentage() {
        addAggregateSampleWithMemoryUsageAndTotal(null, null);
        addAggregateSampleWithMemoryUsageAndTotal(null, null);

        evaluateMemoryUsagePercentageRule();

        assertStatusAndMessage(ErdcTransientState.WARN, "Memory Usage: No recent valid samples");
    }

    public void testNullMemoryConsumedValues() {
        addAggregateSampleWithMemoryUsageAndTotal(null, 100L);
        addAggregateSampleWithMemoryUsageAndTotal(null, 100L);

        evaluateRule(AggregateCheckType.MemoryConsumed);

        assertStatusAndMessage(ErdcTransientState.WARN, "Memory Consumed: No recent valid samples");
    }

    /**
     * Disk values 4 and 8 average to 6, below the warn threshold of 10, so the state is OK.
     */
    public void testDiskUsageOk() {
        addAggregateSampleWithDiskUsage(4L);
        addAggregateSampleWithDiskUsage(8L);

        evaluateRule(AggregateCheckType.DiskUsage);

        assertStatusAndMessage(ErdcTransientState.OK, "All checks are within bounds");
    }

    public void testDiskUsageNull() {
        addAggregateSampleWithDiskUsage(null);
        addAggregateSampleWithDiskUsage(null);

        evaluateRule(AggregateCheckType.DiskUsage);

        assertStatusAndMessage(ErdcTransientState.WARN, "Disk Usage: No recent valid samples");
    }

    public void testNetworkUsageOk() {
        addAggregateSampleWithNetworkUsage(4L);
        addAggregateSampleWithNetworkUsage(8L);

        evaluateRule(AggregateCheckType.NetworkUsage);

        assertStatusAndMessage(ErdcTransientState.OK, "All checks are within bounds");
    }

    public void testNetworkUsageNull() {
        addAggregateSampleWithNetworkUsage(null);
        addAggregateSampleWithNetworkUsage(null);

        evaluateRule(AggregateCheckType.NetworkUsage);

        assertStatusAndMessage(ErdcTransientState.WARN, "Network Usage: No recent valid samples");
    }

    /**
     * Always sets cpuTotal to 100, so the percentage check type sees the given usage as a
     * percentage directly; a null usage stays null.
     */
    private void addAggregateSampleWithCpuUsage(final Long cpuUsagePercentage) {

        VmwarePerformanceAggregate sample = addSample();
        sample.setCpuUsage(cpuUsagePercentage);
        sample.setCpuTotal(100L);

    }

    private void addAggregateSampleWithMemoryUsageAndTotal(final Long memoryUsage, final Long memoryTotal) {

        VmwarePerformanceAggregate sample = addSample();
        sample.setMemoryUsage(memoryUsage);
        sample.setMemoryTotal(memoryTotal);

    }

    private void addAggregateSampleWithDiskUsage(final Long diskUsage) {
        VmwarePerformanceAggregate sample = addSample();
        sample.setDiskUsage(diskUsage);
    }

    private void addAggregateSampleWithNetworkUsage(final Long networkUsage) {
        VmwarePerformanceAggregate sample = addSample();
        sample.setNetworkUsage(networkUsage);
    }

    /**
     * Registers the new sample in aggregateSamples before returning it, so callers only need to
     * set fields.
     */
    private VmwarePerformanceAggregate addSample() {
        VmwarePerformanceAggregate sample = new VmwarePerformanceAggregate();
        aggregateSamples.add(sample);
        return sample;
    }

    private void evaluateMemoryUsagePercentageRule() {
        evaluateRule(AggregateCheckType.MemoryUsage);
    }

    private void evaluateCpuUsagePercentageRule() {
        evaluateRule(AggregateCheckType.CpuUsagePercentage);
    }

    /**
     * Creates a new status on each call, so assertions see only the result of the latest
     * evaluation; the rule reads every sample added so far in this test.
     */
    private void evaluateRule(final AggregateCheckType checkType) {
        status = new PerformanceCheckStatus();

        HostSystemAverageRule<VmwarePerformanceAggregate> rule = new HostSystemAverageRule<VmwarePerformanceAggregate>(checkType);
        rule.setWarnThreshold(warningThreshold);
        rule.setCritThreshold(criticalThreshold);

        rule.evaluate(aggregateSamples, status);
    }

    private void assertStatusAndMessage(final ErdcTransientState expectedStatus, final String expectedMessage) {
        assertEquals(expectedStatus, status.getState());
        assertEquals(expectedMessage, status.getMessage());
    }
}
