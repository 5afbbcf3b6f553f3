/*
 * Unit tests for PercentUsedRules, all run against one DataSample that holds three Esx3Workload
 * objects. Each test fills the workloads with percent-used values. The tests expect getStat to
 * report the largest value across the workloads. They expect checkForDataSample to set a
 * WorstMonitorStatus and a message by comparing that value with the warning and critical
 * thresholds.
 */
package com.meldaro.uptime.erdc.perfcheck.esx3;

import com.meldaro.uptime.erdc.esx3.Esx3Workload;
import com.meldaro.uptime.erdc.fscap.WorstMonitorStatus;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class PercentUsedRulesTest extends TestCase {
    private PercentUsedRules rule;
    private DataSample sample;
    private Esx3Workload workload1;
    private Esx3Workload workload2;
    private Esx3Workload workload3;

    protected void setUp() throws Exception {
        rule = new PercentUsedRules();
        sample = new DataSample();
        workload1 = new Esx3Workload();
        workload2 = new Esx3Workload();
        workload3 = new Esx3Workload();

        // Each test sets values on workload1 to workload3 after this point, and the assertions
        // expect the rule to see those values through the sample.
        List<Esx3Workload> list = new ArrayList<Esx3Workload>();
        list.add(workload1);
        list.add(workload2);
        list.add(workload3);
        sample.setEsx3Workloads(list);
    }

    public void testPercentUsedNull() {
        // No workload has a percent-used value here, so getStat is expected to return null, not
        // zero.
        assertNull(rule.getStat(sample));
    }

    public void testPercentUsed() {
        workload1.setPercentUsed(300.0);
        workload2.setPercentUsed(1.0);
        workload3.setPercentUsed(2.0);
        // 300.0 is the largest of 300.0, 1.0 and 2.0, so the statistic is the maximum rather than
        // a sum or average, and values above 100 are not capped.
        assertEquals(300.0, rule.getStat(sample));
    }

    public void testGetMessageOk() {
        workload1.setPercentUsed(3.0);
        workload2.setPercentUsed(1.0);
        workload3.setPercentUsed(2.0);
        rule.setCritical(10);
        rule.setWarning(5);
        WorstMonitorStatus status = new WorstMonitorStatus();
        rule.checkForDataSample(sample, status);
        // The highest value, 3.0, is below the warning threshold of 5, so the status stays OK and
        // the message is empty.
        assertEquals("OK", status.toString());
        assertEquals("", rule.getMessage());
    }

    public void testGetMessageWarn() {
        workload1.setPercentUsed(3.0);
        workload2.setPercentUsed(1.0);
        workload3.setPercentUsed(6.0);
        rule.setCritical(10);
        rule.setWarning(5);
        WorstMonitorStatus status = new WorstMonitorStatus();
        rule.checkForDataSample(sample, status);
        assertEquals("WARN", status.toString());
        // 6.0 reaches the warning threshold of 5 but not the critical one of 10; the message shows
        // the value with one decimal and the threshold as an integer.
        assertEquals("Percent Used: 6.0% >= 5%", rule.getMessage());
    }

    public void testGetMessageCrit() {
        workload1.setPercentUsed(3.0);
        workload2.setPercentUsed(10.0);
        workload3.setPercentUsed(6.0);
        rule.setCritical(10);
        rule.setWarning(5);
        WorstMonitorStatus status = new WorstMonitorStatus();
        rule.checkForDataSample(sample, status);
        // 10.0 equals the critical threshold and still gives CRIT, so the comparison includes the
        // threshold itself.
        assertEquals("CRIT", status.toString());
        assertEquals("Percent Used: 10.0% >= 10%", rule.getMessage());
    }

}
