/*
 * Tests CPU rule states for each CPU figure against a 70 warning and a 90 critical threshold, plus
 * averaging over two samples and the message text. setUp gives each test a fresh USER rule, an
 * empty aggregate attached to one sample, and a new status. runRule evaluates that single sample,
 * so tests set the aggregate values and the type before calling it.
 */
package com.meldaro.uptime.erdc.perfcheck.rules.aggregate;

import com.meldaro.uptime.erdc.ErdcTransientState;
import com.meldaro.uptime.erdc.perfcheck.PerformanceCheckStatus;
import com.meldaro.uptime.erdc.performance.statistics.Aggregate;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;

import java.util.ArrayList;
import java.util.Collection;

import junit.framework.TestCase;

public class CpuRulesTest extends TestCase {
    private CpuRules cpu;
    private Aggregate aggregate;
    private PerformanceCheckStatus status;
    private DataSample sample;

    public void setUp() {
        cpu = new CpuRules();
        cpu.setType(CpuRulesCheckType.USER);
        cpu.setWarnThreshold(70);
        cpu.setCritThreshold(90);
        aggregate = new Aggregate();
        sample = new DataSample();
        sample.setAggregate(aggregate);
        status = new PerformanceCheckStatus();
    }

    public void testOkStatus() {
        // 60 stays below the 70 warning threshold, so the state is OK.
        aggregate.setCpuUsr(60.0);
        runRule();
        assertFinalState(ErdcTransientState.OK);
    }

    private void assertFinalState(ErdcTransientState finalState) {
        assertEquals(finalState, status.getState());
    }

    public void testWarnStatus() {
        aggregate.setCpuUsr(80.0);
        runRule();
        assertFinalState(ErdcTransientState.WARN);
    }

    public void testCritStatus() {
        // 100 reaches the 90 critical threshold.
        aggregate.setCpuUsr(100.0);
        runRule();
        assertFinalState(ErdcTransientState.CRIT);
    }

    public void testWarnStatusTotalCpu() {
        // The three parts add to 80, which lies between the 70 and 90 thresholds; the TOTAL type
        // reads the aggregate's total figure.
        aggregate.setCpuUsr(20.0);
        aggregate.setCpuSys(30.0);
        aggregate.setCpuWio(30.0);
        cpu.setType(CpuRulesCheckType.TOTAL);
        runRule();
        assertFinalState(ErdcTransientState.WARN);
    }

    public void testCpuSys() {
        aggregate.setCpuSys(80.0);
        cpu.setType(CpuRulesCheckType.SYS);
        runRule();
        assertFinalState(ErdcTransientState.WARN);
    }

    public void testCpuWio() {
        aggregate.setCpuWio(80.0);
        cpu.setType(CpuRulesCheckType.WIO);
        runRule();
        assertFinalState(ErdcTransientState.WARN);
    }

    /**
     * Builds its own two-sample collection instead of using runRule. (100 + 20) / 2 = 60 meets the
     * lowered warning threshold of 50 but not the critical 90. The message shows the average with
     * one decimal and the threshold as an integer.
     */
    public void testAveragedUserPercent() {
        Aggregate aggregate2 = new Aggregate();
        aggregate.setCpuUsr(100.0);
        aggregate2.setCpuUsr(20.0);

        Collection<DataSample> samples = new ArrayList<DataSample>();
        samples.add(sample(aggregate));
        samples.add(sample(aggregate2));

        cpu.setType(CpuRulesCheckType.USER);
        cpu.setWarnThreshold(50);
        cpu.evaluate(samples, status);
        assertFinalState(ErdcTransientState.WARN);
        assertEquals("CPU Check: 60.0% >= 50%", status.getMessage());
    }

    public void testNullWarningValue() {
        // With both thresholds null and no user CPU value set, the expected state is still WARN;
        // this pins the rule's current handling of that input.
        cpu.setWarnThreshold(null);
        cpu.setCritThreshold(null);
        runRule();
        assertFinalState(ErdcTransientState.WARN);
    }

    private void runRule() {
        ArrayList<DataSample> samples = new ArrayList<DataSample>();
        samples.add(sample);
        cpu.evaluate(samples, status);
    }

    private DataSample sample(Aggregate aggregate) {
        DataSample sample = new DataSample();
        sample.setAggregateSymmetrically(aggregate);
        return sample;
    }

}
