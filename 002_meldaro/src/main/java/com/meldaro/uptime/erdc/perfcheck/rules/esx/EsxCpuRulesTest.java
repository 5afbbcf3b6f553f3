/*
 * Checks EsxCpuRules against a DataSample built in memory: setUp makes one sample with two
 * workloads at 1 and 10 MHz, then the tests check the figure getStat derives and the null path of
 * the per-workload reading.
 */
package com.meldaro.uptime.erdc.perfcheck.rules.esx;

import com.meldaro.uptime.erdc.esx.EsxWorkload;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class EsxCpuRulesTest extends TestCase {
    private EsxCpuRules esxCpuRule;
    private DataSample dataSample;
    private Double expectedMax;

    @Override
    protected void setUp() throws Exception {
        esxCpuRule = new EsxCpuRules();
        expectedMax = new Double(10);
        dataSample = createTestDataSample(1l, expectedMax.longValue());

    }

    /**
     * getStat over the workloads 1 and 10 gives 10.0, the larger of the two, which equals
     * expectedMax as a boxed Double.
     */
    public void testGetStatGivesMaxCpuInWorkload(){
        Double value = esxCpuRule.getStat(dataSample);
        assertEquals(expectedMax, value);
    }

    public void testNullValueForNullCpuInWorkload(){
        EsxWorkload workloadWithNullCpu = createWorkloadWithCpu(null);
        // A null CPU value passes through convertLongToDouble as null instead of becoming 0, so
        // getStat can skip that workload.
        assertNull(esxCpuRule.getMetricValueFromWorkload(workloadWithNullCpu));
    }

    private DataSample createTestDataSample(Long cpuValue1, Long cpuValue2) {
        DataSample dataSample = new DataSample();
        List<EsxWorkload> esxWorkloads = new ArrayList<EsxWorkload>();
        esxWorkloads.add(createWorkloadWithCpu(cpuValue1));
        esxWorkloads.add(createWorkloadWithCpu(cpuValue2));
        dataSample.setEsxWorkloads(esxWorkloads);
        return dataSample;
    }

    private EsxWorkload createWorkloadWithCpu(Long cpuValue) {
        EsxWorkload esxWorkload = new EsxWorkload();
        esxWorkload.setCpuUsageMhz(cpuValue);
        return esxWorkload;
    }
}
