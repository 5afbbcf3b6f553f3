/*
 * Tests the ESX performance check against one fixed data sample that holds a single workload,
 * replacing the data retriever with a fake so no database is needed. Each test changes a workload
 * value and a matching threshold parameter, sets the parameters again so the rules are rebuilt,
 * runs the monitor and checks the resulting state.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.esx.EsxWorkload;
import com.meldaro.uptime.erdc.perfcheck.MonitorPerformanceCheckDataRetriever;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;
import com.meldaro.uptime.test.NoDatabaseTest;
import com.meldaro.uptime.test.fakes.FakeErdcInstanceWrapper;

import java.util.ArrayList;
import java.util.List;

public class MonitorEsxPerformanceCheckTest extends NoDatabaseTest {

    private MonitorEsxPerformanceCheck monitor;
    private final Long instanceId = 1L;
    private DataSample lastSample;
    private Parameters parameters;
    private List<EsxWorkload> esxWorkloads;
    private EsxWorkload workload;

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        monitor = new MonitorEsxPerformanceCheck();

        FakeErdcInstanceWrapper wrapper = new FakeErdcInstanceWrapper();
        // The monitor needs an instance wrapper that has a host id, even though the data comes
        // from the fake retriever.
        wrapper.setFakeHostId(1L);

        monitor.setErdcInstance(wrapper);

        parameters = new Parameters();
        parameters.put("hostname", "bogusHostname");
        // Sets the same "time_interval" key that the monitor's constructor passes to its base
        // class.
        parameters.put("time_interval", "1");
        lastSample = new DataSample();
        esxWorkloads = new ArrayList<EsxWorkload>();
        workload = new EsxWorkload();
        esxWorkloads.add(workload);
        // The tests keep this workload object and change it later, so the change shows up in the
        // sample that the fake returns.
        lastSample.setEsxWorkloads(esxWorkloads);

        // The retriever is set before the parameters, and both are in place before any run.
        monitor.setRetriever(getFakeDataRetriever());
        monitor.setParameters(parameters, 1L);
    }

    private MonitorPerformanceCheckDataRetriever getFakeDataRetriever() {
        class FakeMonitorPerformanceCheckDataRetriever extends
                MonitorPerformanceCheckDataRetriever {

            @Override
            public List<DataSample> getDataSampleListInMinuteRange(Integer time_interval) {

                // Fails loudly if it is called without an interval, so a missing "time_interval"
                // parameter would show up here.
                if (MonitorEsxPerformanceCheckTest.this.instanceId == null || time_interval == null) {
                    throw new RuntimeException("need valid instanceId and minutes passed");
                }

                List<DataSample> result = new ArrayList<DataSample>();

                // Every call returns the same single sample, whatever interval is asked for.
                result.add(lastSample);

                return result;
            }

        }
        return new FakeMonitorPerformanceCheckDataRetriever();
    }

    public void testBaseRun() {
        monitor.run();
        assertTrue(monitor.isDone());
        // With only the base parameters set, the expected result is WARN and not OK.
        assertEquals(ErdcTransientState.WARN, monitor.getErdcTransientState());
    }

    public void testPercentReadyFailure() {
        // The value 91 is above the critical threshold of 90 set below, so the state is expected
        // to be CRIT.
        workload.setPercentReady(91.00D);
        parameters.put("percentreadycrit", "90");
        // Setting the parameters again is needed because the rules were built from the parameters
        // when they were first set.
        monitor.setParameters(parameters, instanceId);
        monitor.run();
        assertEquals(ErdcTransientState.CRIT, monitor.getErdcTransientState());
    }

    public void testPercentUsedFailure() {
        workload.setPercentUsed(91.00D);
        parameters.put("percentusedcrit", "90");
        monitor.setParameters(parameters, instanceId);
        monitor.run();
        assertEquals(ErdcTransientState.CRIT, monitor.getErdcTransientState());
    }
}
