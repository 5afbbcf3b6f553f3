/*
 * Tests the threshold logic of MonitorVsphereCheck without a database, by running a subclass that
 * returns a fixed host object and fixed performance samples instead of loading them through a
 * session. Each test sets parameters, installs samples, calls run, then checks the resulting state
 * and message. The single fake aggregate sample uses 1000 of 10000 CPU units, which the expected
 * messages report as 10.0 percent. The warning and critical thresholds are placed below, at or
 * above that value to steer the outcome.
 */
package com.meldaro.uptime.erdc.test;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.erdc.ErdcTransientState;
import com.meldaro.uptime.erdc.MonitorHostSystemSamples;
import com.meldaro.uptime.erdc.MonitorVsphereCheck;
import com.meldaro.uptime.test.NoDatabaseTest;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceAggregate;

import java.util.ArrayList;
import java.util.List;

public class MonitorVsphereCheckTest extends NoDatabaseTest {

    private TestableMonitorVsphereCheck monitor;

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        monitor = new TestableMonitorVsphereCheck();
    }

    public void testBaseRun() {
        // With empty parameters no threshold is configured, and the run with real samples is
        // expected to end OK.
        monitor.setParameters(new Parameters(), 1L);
        monitor.setSamples(getFakeSamples());
        monitor.run();
        assertEquals(ErdcTransientState.OK, monitor.getErdcTransientState());
    }

    public void testWarnWithNoSamples() {
        monitor.setParameters(new Parameters(), 1L);
        // An empty sample set ends in WARN, with a message saying no check was completed, rather
        // than in a threshold result.
        monitor.setSamples(new MonitorHostSystemSamples());
        monitor.run();
        assertEquals(ErdcTransientState.WARN, monitor.getErdcTransientState());
        assertEquals("Limited performance data available, no check completed.", monitor.getMessage());
    }

    public void testMonitorInCrit() {
        Parameters parameters = new Parameters();
        parameters.put("cpuCritComparison", "is greater than or equal to");
        parameters.put("cpuWarnComparison", "is greater than or equal to");
        // The value 10.0 meets the critical threshold of 10 under "greater than or equal to", so
        // CRIT is reported even though the warning threshold of 5 is also met.
        parameters.put("cpuCritThreshold", "10");
        parameters.put("cpuWarnThreshold", "5");

        monitor.setParameters(parameters, 1L);
        monitor.setSamples(getFakeSamples());
        monitor.run();
        assertEquals(ErdcTransientState.CRIT, monitor.getErdcTransientState());
        assertEquals("CPU Consumed >= 10% (10.0) for someEntity", monitor.getMessage());
    }
    public void testMonitorInWarn() {
        Parameters parameters = new Parameters();
        parameters.put("cpuCritComparison", "is greater than or equal to");
        parameters.put("cpuWarnComparison", "is greater than or equal to");
        // The critical threshold of 15 is not reached, but 10.0 meets the warning threshold of 10,
        // so the message names 10 and the state is WARN.
        parameters.put("cpuCritThreshold", "15");
        parameters.put("cpuWarnThreshold", "10");

        monitor.setParameters(parameters, 1L);
        monitor.setSamples(getFakeSamples());
        monitor.run();
        assertEquals(ErdcTransientState.WARN, monitor.getErdcTransientState());
        assertEquals("CPU Consumed >= 10% (10.0) for someEntity", monitor.getMessage());
    }
    public void testMonitorInOk() {
        Parameters parameters = new Parameters();
        parameters.put("cpuCritComparison", "is greater than or equal to");
        parameters.put("cpuWarnComparison", "is greater than or equal to");
        // Both thresholds lie above 10.0, so neither fires and the generic in-bounds message is
        // reported.
        parameters.put("cpuCritThreshold", "20");
        parameters.put("cpuWarnThreshold", "15");

        monitor.setParameters(parameters, 1L);
        monitor.setSamples(getFakeSamples());
        monitor.run();
        assertEquals(ErdcTransientState.OK, monitor.getErdcTransientState());
        assertEquals("All checks are within bounds", monitor.getMessage());
    }
    private MonitorHostSystemSamples getFakeSamples() {
        MonitorHostSystemSamples samples = new MonitorHostSystemSamples();

        VmwarePerformanceAggregate aggregateSample = new VmwarePerformanceAggregate();
        aggregateSample.setCpuUsage(1000L);
        aggregateSample.setCpuTotal(10000L);

        samples.setAggregateSamples(newList(aggregateSample));
        return samples;
    }

    /**
     * Wraps one element in a mutable list, because setAggregateSamples takes a list.
     */
    private <T> List<T> newList(T sample) {
        List<T> samples = new ArrayList<T>();
        samples.add(sample);
        return samples;
    }


    /**
     * Replaces both session-backed lookups, so run reaches the threshold logic without a database;
     * the samples field starts as an empty set rather than null, so a test that skips setSamples
     * still gets an empty sample set.
     */
    private static class TestableMonitorVsphereCheck extends MonitorVsphereCheck {
        private MonitorHostSystemSamples samples = new MonitorHostSystemSamples();
        public void setSamples(MonitorHostSystemSamples samples) {
            this.samples = samples;
        }

        @Override
        protected MonitorHostSystemSamples getSamples(Session session, Long vmwareObjectId) {
            return samples;
        }

        @Override
        protected VmwareObject getVmwareObject(Session session) {
            VmwareObject vmwareObject = new VmwareObject();
            // "someEntity" is the name that the expected CRIT and WARN messages end with.
            vmwareObject.setDisplayName("someEntity");
            vmwareObject.setVmwareName("someEntity");
            vmwareObject.setVmwareObjectId(1L);
            return vmwareObject;
        }
    }
}
