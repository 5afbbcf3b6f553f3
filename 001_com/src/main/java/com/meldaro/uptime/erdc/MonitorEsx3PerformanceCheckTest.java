/*
 * Tests MonitorEsx3PerformanceCheck with a fake data retriever and a fake instance-id loader. Each
 * fake returns one sample holding one workload, so a test only has to set a workload value and a
 * threshold. The fakes throw when they get a null or empty argument, so each run also checks that
 * the monitor passes a hostname, an instance id and a minute count.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.esx3.Esx3Workload;
import com.meldaro.uptime.erdc.perfcheck.MonitorPerformanceCheckDataRetriever;
import com.meldaro.uptime.erdc.perfcheck.PerformanceErdcInstanceIdByEntityNameLoader;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class MonitorEsx3PerformanceCheckTest extends TestCase {
    private MonitorEsx3PerformanceCheck monitor;
    private Long instanceId = 1l;
    private DataSample lastSample;
    private Parameters parameters;
    private List<Esx3Workload> esx3Workloads;
    private Esx3Workload workload;

    @Override
    protected void setUp() throws Exception {
        monitor = new MonitorEsx3PerformanceCheck();
        parameters = new Parameters();
        parameters.put("hostname", "bogusHostname");
        // Supplies the minute window that applyRules passes as the minutes argument; if it were
        // missing, the fake retriever would receive null and throw.
        parameters.put("time_interval", "1");
        lastSample = new DataSample();
        esx3Workloads = new ArrayList<Esx3Workload>();
        workload = new Esx3Workload();
        esx3Workloads.add(workload);
        lastSample.setEsx3Workloads(esx3Workloads);

        monitor.setRetriever(new MonitorPerformanceCheckDataRetriever() {
            @Override
            public DataSample getMostRecentDataSample(String hostname) {
                if (hostname == null || hostname.equals(""))
                    throw new RuntimeException("need valid hostname passed");
                return lastSample;
            }

            @Override
            public List<DataSample> getDataSampleListInMinuteRange(Long instanceId, Integer minutes) {
                if (instanceId == null || minutes == null)
                    throw new RuntimeException("need valid instanceId and minutes passed");
                List<DataSample> result = new ArrayList<DataSample>();
                result.add(lastSample);
                return result;
            }
        });

        monitor.setLoader(new PerformanceErdcInstanceIdByEntityNameLoader() {
            @Override
            public Long execute() {
                return 1l;
            }
        });

        monitor.setParameters(parameters, 1l);
    }

    /**
     * With no thresholds set, the single blank workload must leave the monitor OK and mark the run
     * as done.
     */
    public void testBaseRun() {
        monitor.run();
        assertTrue(monitor.isDone());
        assertEquals(ErdcTransientState.OK, monitor.getErdcTransientState());
    }

    public void testPercentReadyFailure() {
        workload.setPercentReady(91D);
        parameters.put("percentreadycrit", "90");
        // setParameters is called again because the rule parameters are built from params only at
        // that point; the value 91 is above the critical threshold of 90, so the state must be
        // CRIT.
        monitor.setParameters(parameters, instanceId);
        monitor.run();
        assertEquals(ErdcTransientState.CRIT, monitor.getErdcTransientState());
    }

    public void testPercentUsedFailure() {
        workload.setPercentUsed(91D);
        parameters.put("percentusedcrit", "90");
        // Re-parses the parameters so the new percentusedcrit threshold of 90 takes effect against
        // the value 91.
        monitor.setParameters(parameters, instanceId);
        monitor.run();
        assertEquals(ErdcTransientState.CRIT, monitor.getErdcTransientState());
    }

}
