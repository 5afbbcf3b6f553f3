/*
 * Checks that UsedMemoryRule turns free memory into a used percentage against thresholds of 70 and
 * 90, with total memory fixed at 100. Each case builds a fresh status and a one-sample list, so no
 * result carries over between calls.
 */
package com.meldaro.uptime.erdc.perfcheck.rules.aggregate;

import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.erdc.perfcheck.PerformanceCheckStatus;
import com.meldaro.uptime.erdc.performance.statistics.Aggregate;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class UsedMemoryRuleTest extends TestCase {

    private UsedMemoryRule rule;
    private SystemConfiguration systemConfiguration;

    @Override
    protected void setUp() throws Exception {
        systemConfiguration = new SystemConfiguration();
        // With a total of 100, a free value v shows up as used 100 - v, so 30 free reads as 70.0%.
        systemConfiguration.setMemSize(100L);
        createRule(70, 90);
    }

    public void testUsedMemoryBelowThresholds() {
        PerformanceCheckStatus status = getStatusForFreeMemValue(80);
        assertStatus("OK", status);
    }

    /**
     * The thresholds are inclusive: 31 free (69%) stays OK, while 30 free (exactly 70%) already
     * warns.
     */
    public void testWarnThreshold() throws Exception {
        PerformanceCheckStatus status = getStatusForFreeMemValue(31);
        assertStatus("OK", status);
        status = getStatusForFreeMemValue(30);
        assertStatus("WARN", status);
        assertMessage("Memory Check: 70.0% >= 70%", status);
    }

    /**
     * 11 free (89%) is still only a warning against 70, and 10 free (90%) reaches crit, whose
     * message names the crit threshold instead.
     */
    public void testCritThreshold() throws Exception {
        PerformanceCheckStatus status = getStatusForFreeMemValue(11);
        assertStatus("WARN", status);
        assertMessage("Memory Check: 89.0% >= 70%", status);
        status = getStatusForFreeMemValue(10);
        assertStatus("CRIT", status);
        assertMessage("Memory Check: 90.0% >= 90%", status);
    }

    private void assertMessage(String expectedMessage, PerformanceCheckStatus status) {
        assertEquals(expectedMessage, status.getMessage());
    }

    private void assertStatus(String expected, PerformanceCheckStatus status) {
        assertEquals(expected, status.getState().toString());
    }

    private PerformanceCheckStatus getStatusForFreeMemValue(double value) {
        PerformanceCheckStatus status = new PerformanceCheckStatus();
        List<DataSample> samples = getDataSampleWithFreeMemValue(value);
        rule.evaluate(samples, status);
        return status;
    }

    /**
     * One sample holding one aggregate, so the rule's result depends on this single free-memory
     * value.
     */
    private List<DataSample> getDataSampleWithFreeMemValue(double value) {
        List<DataSample> samples = new ArrayList<DataSample>();
        DataSample sample = new DataSample();
        Aggregate aggregate = new Aggregate();
        aggregate.setFreeMem(value);
        sample.setAggregate(aggregate);
        samples.add(sample);
        return samples;
    }

    /**
     * Called from setUp after setMemSize, since the rule copies the memory size only when it is
     * constructed.
     */
    private void createRule(int warnThreshold, int critThreshold) {
        rule = new UsedMemoryRule(systemConfiguration);
        rule.setWarnThreshold(warnThreshold);
        rule.setCritThreshold(critThreshold);
    }


}
