/*
 * Drives PercentReadyRules through getStat and the full evaluate path on one DataSample of three
 * workloads, checking that the largest value is picked and which state and message land on a
 * PerformanceCheckStatus.
 */
package com.meldaro.uptime.erdc.perfcheck.rules.esx;

import com.meldaro.uptime.erdc.esx.EsxWorkload;
import com.meldaro.uptime.erdc.perfcheck.PerformanceCheckStatus;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class PercentReadyRulesTest extends TestCase {

    private EsxPerformanceCheckRule rule;
    private DataSample sample;
    private EsxWorkload workload1;
    private EsxWorkload workload2;
    private EsxWorkload workload3;

    @Override
    protected void setUp() throws Exception {
        rule = new PercentReadyRules();
        sample = new DataSample();
        workload1 = new EsxWorkload();
        workload2 = new EsxWorkload();
        workload3 = new EsxWorkload();
        List<EsxWorkload> list = new ArrayList<EsxWorkload>();
        list.add(workload1);
        list.add(workload2);
        list.add(workload3);
        sample.setEsxWorkloads(list);
    }

    public void testPercentReadyNull() {
        // No workload has a value, so getStat returns null.
        assertNull(rule.getStat(sample));
    }

    public void testPercentReady() {
        workload1.setPercentReady(300.0);
        workload2.setPercentReady(1.0);
        workload3.setPercentReady(2.0);
        // 300, 1 and 2 give 300.0: getStat takes the largest value and does not cap percentages at
        // 100.
        assertEquals(Double.valueOf(300), rule.getStat(sample));
    }

    public void testGetMessageOk() {
        workload1.setPercentReady(3.0);
        workload2.setPercentReady(1.0);
        workload3.setPercentReady(2.0);
        rule.setCritThreshold(10);
        rule.setWarnThreshold(5);
        PerformanceCheckStatus status = new PerformanceCheckStatus();

        runRule(status);

        assertEquals("OK",status.getState().toString());
        // The largest value, 3.0, is below the warn threshold 5, so the expected state is OK with
        // the all-clear message.
        assertEquals("All checks are within bounds", status.getMessage());
    }

    public void testGetMessageWarn() {
        workload1.setPercentReady(3.0);
        workload2.setPercentReady(1.0);
        workload3.setPercentReady(6.0);
        rule.setCritThreshold(10);
        rule.setWarnThreshold(5);
        PerformanceCheckStatus status = new PerformanceCheckStatus();

        runRule(status);

        assertEquals("WARN",status.getState().toString());
        // 6.0 reaches warn 5 but not crit 10; the expected message joins check name, value, unit,
        // the >= sign and the threshold.
        assertEquals("Percent Ready: 6.0% >= 5%", status.getMessage());
    }

    public void testGetMessageCrit() {
        workload1.setPercentReady(3.0);
        workload2.setPercentReady(10.0);
        workload3.setPercentReady(6.0);
        rule.setCritThreshold(10);
        rule.setWarnThreshold(5);
        PerformanceCheckStatus status = new PerformanceCheckStatus();

        runRule(status);

        assertEquals("CRIT",status.getState().toString());
        // 10.0 equals crit 10, so the expected state is CRIT: reaching the threshold counts, as
        // the >= in the message shows.
        assertEquals("Percent Ready: 10.0% >= 10%", status.getMessage());
    }

    private void runRule(PerformanceCheckStatus status) {
        // evaluate takes a list of samples; one sample is enough here.
        ArrayList<DataSample> samples = new ArrayList<DataSample>();
        samples.add(sample);
        rule.evaluate(samples, status);
    }
}
