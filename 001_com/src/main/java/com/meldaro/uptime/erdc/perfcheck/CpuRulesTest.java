/*
 * Drives a user-CPU rule with a warning of 70 and a critical of 90 against single samples and an
 * averaged collection, reading the result from a WorstMonitorStatus. setUp rebuilds the rule,
 * sample and status, so each test changes only the figure or type it needs.
 */
package com.meldaro.uptime.erdc.perfcheck;

import com.meldaro.uptime.erdc.fscap.WorstMonitorStatus;
import com.meldaro.uptime.erdc.performance.statistics.Aggregate;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;

import java.util.ArrayList;
import java.util.Collection;

import junit.framework.TestCase;

public class CpuRulesTest extends TestCase {
    private CpuRules cpu;
    private Aggregate aggregate;
    private WorstMonitorStatus status;
    private DataSample sample;

    @Override
    public void setUp() {
        cpu = new CpuRules();
        cpu.setType(CpuRulesCheckType.USER);
        cpu.setWarning(70);
        cpu.setCritical(90);

        aggregate = new Aggregate();
        sample = new DataSample();
        sample.setAggregate(aggregate);
        status = new WorstMonitorStatus();
    }

    public void testOkStatus() {
        // 60 is below the warning of 70, so the status stays OK.
        aggregate.setCpuUsr(60.0);

        cpu.checkForDataSample(sample, status);

        assertEquals("OK", status.toString());
    }

    public void testWarnStatus() {
        // 80 falls between 70 and 90, giving WARN.
        aggregate.setCpuUsr(80.0);

        cpu.checkForDataSample(sample, status);

        assertEquals("WARN", status.toString());
    }

    public void testCritStatus() {
        // 100 is at or above the critical of 90, giving CRIT.
        aggregate.setCpuUsr(100.0);

        cpu.checkForDataSample(sample, status);

        assertEquals("CRIT", status.toString());
    }

    public void testWarnStatusTotalCpu() {
        // 20 + 30 + 30 = 80 in total, which the test expects in the warning band even though user
        // CPU alone is 20.
        aggregate.setCpuUsr(20.0);
        aggregate.setCpuSys(30.0);
        aggregate.setCpuWio(30.0);

        cpu.setType(CpuRulesCheckType.TOTAL);

        cpu.checkForDataSample(sample, status);

        assertEquals("WARN", status.toString());
    }

    public void testCpuSys() {
        aggregate.setCpuSys(80.0);

        cpu.setType(CpuRulesCheckType.SYS);
        cpu.checkForDataSample(sample, status);

        assertEquals("WARN", status.toString());
    }

    public void testCpuWio() {
        aggregate.setCpuWio(80.0);

        cpu.setType(CpuRulesCheckType.WIO);
        cpu.checkForDataSample(sample, status);

        assertEquals("WARN", status.toString());
    }

    public void testAveragedUserPercent() {
        Aggregate aggregate2 = new Aggregate();
        aggregate.setCpuUsr(100.0); // use default built aggregate
        aggregate2.setCpuUsr(20.0);

        Collection<DataSample> samples = new ArrayList<DataSample>();

        samples.add(sample(aggregate));
        samples.add(sample(aggregate2));

        cpu.setType(CpuRulesCheckType.USER);
        // (100 + 20) / 2 = 60 average user CPU across the two samples.
        double average = cpu.average(samples);
        assertEquals(60.0, average);

        // Lowering the warning to 50 makes the 60 average trip WARN, and the message shows the
        // average against the threshold.
        cpu.setWarning(50);
        cpu.check(samples, status);
        assertEquals("WARN", status.toString());
        assertEquals("CPU: 60.0% >= 50%", cpu.getMessage());
    }

    public void testNullWarningValue() {
        // With no thresholds set, the check must still run and report OK.
        cpu.setWarning(null);
        cpu.setCritical(null);
        cpu.checkForDataSample(sample, status);
        assertEquals("OK", status.toString());
    }

    private DataSample sample(Aggregate aggregate) {
        DataSample sample = new DataSample();
        // Builds the sample through setAggregateSymmetrically rather than the setAggregate used in
        // setUp.
        sample.setAggregateSymmetrically(aggregate);
        return sample;
    }
}
