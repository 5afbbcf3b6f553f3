/*
 * Tests the shared maximum logic and the Long-to-Double helper through an anonymous rule that
 * reads percent ready, so Double values can be fed in without conversion.
 */
package com.meldaro.uptime.erdc.perfcheck.esx3;

import com.meldaro.uptime.erdc.esx3.Esx3Workload;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;

import junit.framework.TestCase;

public class Esx3PerformanceCheckRuleTest extends TestCase {

    private Esx3PerformanceCheckRule esx3Rule;

    protected void setUp() throws Exception {
        // Overrides only the value reader and the check name; the name is null because no test
        // here builds a message.
        esx3Rule = new Esx3PerformanceCheckRule() {

            protected Double getMetricValueFromWorkload(Esx3Workload workload) {
                return workload.getPercentReady();
            }

            @Override
            protected String getCheckName() {
                return null;
            }

        };
    }

    public void testGetStatReturnsNullOnNullMetricValue() {
        // Both workloads lack a value, so getStat must return null, not 0.
        DataSample dataSample = createDataSampleWithMultipleWorkloads(null, null);
        assertNull(esx3Rule.getStat(dataSample));
    }

    public void testConvertNullLongToDouble() {
        assertNull(esx3Rule.convertLongToDouble(null));
    }

    public void testConvertValidLongToDouble() {
        int value = 1;
        assertEquals(new Double(value), esx3Rule.convertLongToDouble(new Long(value)));
    }

    /**
     * Adds workloads one at a time through addEsx3WorkLoad, unlike the other tests, which set a
     * whole list.
     */
    private DataSample createDataSampleWithMultipleWorkloads(Double ready1, Double ready2) {
        DataSample dataSample = new DataSample();
        dataSample.addEsx3WorkLoad(createEsx3Workload(ready1));
        dataSample.addEsx3WorkLoad(createEsx3Workload(ready2));
        return dataSample;
    }

    private Esx3Workload createEsx3Workload(Double metricValue) {
        Esx3Workload esx3Workload = new Esx3Workload();
        esx3Workload.setPercentReady(metricValue);
        return esx3Workload;
    }

    public void testGetStatGetsMaxFromEsx3WorkloadList() {
        Double expectedMax = 2D;
        // Readings 1 and 2 in that order, so the second must replace the first as the maximum.
        DataSample dataSample = createDataSampleWithMultipleWorkloads(1D, expectedMax);
        assertEquals(expectedMax, esx3Rule.getStat(dataSample));
    }
}
