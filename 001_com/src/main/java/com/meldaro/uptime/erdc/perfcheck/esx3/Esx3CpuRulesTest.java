/*
 * Tests the CPU rule against workloads built in memory: that getStat returns the largest CPU
 * reading in a sample, and that a workload with no CPU reading yields null rather than zero.
 */
package com.meldaro.uptime.erdc.perfcheck.esx3;

import com.meldaro.uptime.erdc.esx3.Esx3Workload;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class Esx3CpuRulesTest extends TestCase {

    private Esx3CpuRules esx3CpuRule;
    private DataSample dataSample;
    private Double expectedMax;

    protected void setUp() throws Exception {
        esx3CpuRule = new Esx3CpuRules();
        expectedMax = new Double(10);
        // Two workloads with readings 1 and 10, so getStat must pick 10 and return 10.0, equal to
        // expectedMax.
        dataSample = createTestDataSample(1L, expectedMax.longValue());
    }

    public void testGetStatGivesMaxCpuInWorkload() {
        Double value = esx3CpuRule.getStat(dataSample);
        assertEquals(expectedMax, value);
    }

    public void testNullValueForNullCpuInWorkload() {
        Esx3Workload workloadWithNullCpu = createWorkloadWithCpu(null);
        // Calls the protected method directly, which the test can do because it shares the rule's
        // package.
        assertNull(esx3CpuRule.getMetricValueFromWorkload(workloadWithNullCpu));
    }

    private DataSample createTestDataSample(Long cpuValue1, Long cpuValue2) {
        DataSample dataSample = new DataSample();
        List<Esx3Workload> esx3Workloads = new ArrayList<Esx3Workload>();
        esx3Workloads.add(createWorkloadWithCpu(cpuValue1));
        esx3Workloads.add(createWorkloadWithCpu(cpuValue2));
        dataSample.setEsx3Workloads(esx3Workloads);
        return dataSample;
    }

    private Esx3Workload createWorkloadWithCpu(Long cpuValue) {
        Esx3Workload esx3Workload = new Esx3Workload();
        esx3Workload.setCpuUsageMhz(cpuValue);
        return esx3Workload;
    }
}
