/*
 * Unit tests for PercentUsedRules that feed one DataSample holding three ESX workloads and check
 * both the statistic and the status it produces. The cases show getStat yielding the largest
 * percent-used value across the workloads (300, 1 and 2 give 300.0, not their mean of 101) and
 * null when none is set. They also show evaluate comparing that value against the warn and crit
 * thresholds with inclusive bounds.
 */
package com.meldaro.uptime.erdc.perfcheck.rules.esx;

import com.meldaro.uptime.erdc.esx.EsxWorkload;
import com.meldaro.uptime.erdc.perfcheck.PerformanceCheckStatus;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class PercentUsedRulesTest extends TestCase {

    private PercentUsedRules rule;
    private DataSample sample;
    private EsxWorkload esx1;
    private EsxWorkload esx2;
    private EsxWorkload esx3;

    /**
     * Runs before each test, so every case starts with a fresh rule and three workloads with no
     * percent-used value set; each test then fills in only the values it needs.
     */
    @Override
    protected void setUp() throws Exception {
        rule = new PercentUsedRules();

        sample = new DataSample();

        esx1 = new EsxWorkload();
        esx2 = new EsxWorkload();
        esx3 = new EsxWorkload();

        List<EsxWorkload> esxWorkloads = new ArrayList<EsxWorkload>();
        esxWorkloads.add(esx1);
        esxWorkloads.add(esx2);
        esxWorkloads.add(esx3);

        sample.setEsxWorkloads(esxWorkloads);

    }

    public void testPercentUsedNull() {
        assertNull(rule.getStat(sample));
    }

    public void testPercentUsed() {
        esx1.setPercentUsed(300.0);
        esx2.setPercentUsed(1.0);
        esx3.setPercentUsed(2.0);

        assertEquals(300.0, rule.getStat(sample));
    }

    public void testGetMessageOk() {

        esx1.setPercentUsed(3.0);
        esx2.setPercentUsed(1.0);
        esx3.setPercentUsed(2.0);

        rule.setCritThreshold(10);
        rule.setWarnThreshold(5);

        PerformanceCheckStatus status = new PerformanceCheckStatus();
        runRule(status);

        assertEquals("OK", status.getState().toString());
        assertEquals("All checks are within bounds", status.getMessage());
    }

    public void testGetMessageWarn() {

        esx1.setPercentUsed(3.0);
        esx2.setPercentUsed(1.0);
        esx3.setPercentUsed(6.0);

        rule.setCritThreshold(10);
        rule.setWarnThreshold(5);

        PerformanceCheckStatus status = new PerformanceCheckStatus();
        runRule(status);

        assertEquals("WARN", status.getState().toString());
        assertEquals("Percent Used: 6.0% >= 5%", status.getMessage());

    }

    public void testGetMessageCrit() {
        esx1.setPercentUsed(3.0);
        esx2.setPercentUsed(10.0);
        esx3.setPercentUsed(6.0);

        rule.setCritThreshold(10);
        rule.setWarnThreshold(5);

        PerformanceCheckStatus status = new PerformanceCheckStatus();
        runRule(status);

        // Crit wins when both thresholds are met: the largest value, 10.0, reaches the crit bound
        // of 10 exactly, so the inclusive comparison reports CRIT rather than WARN.
        assertEquals("CRIT", status.getState().toString());
        assertEquals("Percent Used: 10.0% >= 10%", status.getMessage());

    }

    /**
     * Wraps the single shared sample in a list, since evaluate takes a list of samples and writes
     * its result into the given status.
     */
    private void runRule(PerformanceCheckStatus status) {
        ArrayList<DataSample> samples = new ArrayList<DataSample>();
        samples.add(sample);

        rule.evaluate(samples, status);
    }
}
