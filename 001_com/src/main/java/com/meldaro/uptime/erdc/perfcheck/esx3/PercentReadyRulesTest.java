/*
 * Tests the percent ready rule end to end on three workloads: getStat picks the largest value, and
 * checkForDataSample sets OK, WARN or CRIT on a WorstMonitorStatus and builds the rule's message
 * from warning 5 and critical 10.
 */
package com.meldaro.uptime.erdc.perfcheck.esx3;

import com.meldaro.uptime.erdc.esx3.Esx3Workload;
import com.meldaro.uptime.erdc.fscap.WorstMonitorStatus;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class PercentReadyRulesTest extends TestCase {
    private Esx3PerformanceCheckRule rule;
    private DataSample sample;
    private Esx3Workload workload1;
    private Esx3Workload workload2;
    private Esx3Workload workload3;


    /**
     * The three workloads sit in the sample's list by reference, so each test sets their values
     * after setUp.
     */
    protected void setUp() throws Exception {
        rule = new PercentReadyRules();
        sample = new DataSample();
        workload1 = new Esx3Workload();
        workload2 = new Esx3Workload();
        workload3 = new Esx3Workload();
        List<Esx3Workload> list = new ArrayList<Esx3Workload>();
        list.add(workload1);
        list.add(workload2);
        list.add(workload3);
        sample.setEsx3Workloads(list);
    }

    public void testPercentReadyNull() {
        // No workload has a value set, so getStat returns null.
        assertEquals(null, rule.getStat(sample));
    }

    public void testPercentReady() {
        workload1.setPercentReady(300D);
        workload2.setPercentReady(1D);
        workload3.setPercentReady(2D);
        // 300 is the first entry yet must still win, so order does not matter.
        assertEquals(Double.valueOf(300D), rule.getStat(sample));
    }

    public void testGetMessageOk() {
        workload1.setPercentReady(3D);
        workload2.setPercentReady(1D);
        workload3.setPercentReady(2D);

        rule.setCritical(10);
        rule.setWarning(5);

        final WorstMonitorStatus status = new WorstMonitorStatus();
        rule.checkForDataSample(sample, status);
        assertEquals("OK", status.toString());
        // The maximum, 3, is below warning 5, so the status is OK and the message stays empty.
        assertEquals("", rule.getMessage());
    }

    public void testGetMessageWarn() {
        workload1.setPercentReady(3D);
        workload2.setPercentReady(1D);
        workload3.setPercentReady(6D);

        rule.setCritical(10);
        rule.setWarning(5);

        final WorstMonitorStatus status = new WorstMonitorStatus();
        rule.checkForDataSample(sample, status);
        assertEquals("WARN", status.toString());
        // The maximum, 6, reaches warning 5 but not critical 10, and the message shows the value
        // and the threshold.
        assertEquals("Percent Ready: 6.0% >= 5%", rule.getMessage());
    }

    public void testGetMessageCrit() {
        workload1.setPercentReady(3D);
        workload2.setPercentReady(10D);
        workload3.setPercentReady(6D);

        rule.setCritical(10);
        rule.setWarning(5);

        final WorstMonitorStatus status = new WorstMonitorStatus();
        rule.checkForDataSample(sample, status);
        assertEquals("CRIT", status.toString());
        // The maximum, 10, equals critical 10 and still counts as CRIT, so the comparison includes
        // equality.
        assertEquals("Percent Ready: 10.0% >= 10%", rule.getMessage());
    }

}
