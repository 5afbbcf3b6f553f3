/*
 * Runs UsedSwapRules three times over one sample whose aggregate is changed in place between runs:
 * 60% is OK, 80% warns against 70, and 100% is crit against 90.
 */
package com.meldaro.uptime.erdc.perfcheck.rules.aggregate;

import com.meldaro.uptime.erdc.perfcheck.PerformanceCheckStatus;
import com.meldaro.uptime.erdc.performance.statistics.Aggregate;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;

import java.util.ArrayList;

import junit.framework.TestCase;

public class UsedSwapRulesTest extends TestCase {


    public void testUsedSwapCheck() {
        UsedSwapRules rules = new UsedSwapRules();
        rules.setWarnThreshold(70);
        rules.setCritThreshold(90);
        Aggregate aggregate = new Aggregate();
        DataSample sample = new DataSample();
        sample.setAggregate(aggregate);
        // One status object is shared by all three runs, so the later assertions expect its state
        // and message to follow the newest finding.
        PerformanceCheckStatus status = new PerformanceCheckStatus();
        aggregate.setUsedSwapPercent(60L);
        runRule(rules, sample, status);
        assertEquals("OK", status.getState().toString());
        assertEquals("All checks are within bounds", status.getMessage());

        aggregate.setUsedSwapPercent(80L);
        runRule(rules, sample, status);
        assertEquals("WARN", status.getState().toString());
        assertEquals("Swap Check: 80.0% >= 70%", status.getMessage());

        aggregate.setUsedSwapPercent(100L);
        runRule(rules, sample, status);
        assertEquals("CRIT", status.getState().toString());
        assertEquals("Swap Check: 100.0% >= 90%", status.getMessage());
    }

    /**
     * Wraps the single sample in a fresh list each time; the aggregate is shared by reference, so
     * each setUsedSwapPercent call takes effect on the next run.
     */
    private void runRule(UsedSwapRules rule, DataSample sample, PerformanceCheckStatus status) {
        ArrayList<DataSample> samples = new ArrayList<DataSample>();
        samples.add(sample);
        rule.evaluate(samples, status);
    }
}
