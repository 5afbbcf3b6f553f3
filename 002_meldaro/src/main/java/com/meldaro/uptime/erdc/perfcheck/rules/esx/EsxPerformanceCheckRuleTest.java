/*
 * Tests the shared logic of EsxPerformanceCheckRule through an anonymous subclass whose metric is
 * each workload's percent-ready value, so the tests can set Double metrics directly. Only getStat
 * and convertLongToDouble are exercised, covering both the all-null case and picking the largest
 * of several values.
 */
package com.meldaro.uptime.erdc.perfcheck.rules.esx;

import com.meldaro.uptime.erdc.esx.EsxWorkload;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;

import junit.framework.TestCase;

public class EsxPerformanceCheckRuleTest extends TestCase {

    private EsxPerformanceCheckRule esxRule;

    @Override
    protected void setUp() throws Exception {
        esxRule = new EsxPerformanceCheckRule() {

            @Override
            protected Double getMetricValueFromWorkload(EsxWorkload workload) {
                return workload.getPercentReady();
            }

            @Override
            protected String getCheckName() {
                // Name and units are left null because no test here evaluates the rule or builds a
                // message.
                return null;
            }

            @Override
            protected String getUnits() {
                return null;
            }
        };
    }

    public void testGetStatReturnsNullOnNullMetricValue() {
        DataSample dataSample = createDataSampleWithMultipleWorkloads(null, null);
        // With every workload's metric null, getStat never sets its running max and returns null.
        assertNull(esxRule.getStat(dataSample));
    }

    public void testConvertNullLongToDouble() {
        assertNull(esxRule.convertLongToDouble(null));
    }

    public void testConvertValidLongToDouble() {
        int value = 1;
        assertEquals(Double.valueOf(value), esxRule.convertLongToDouble(Long.valueOf(value)));
    }

    private DataSample createDataSampleWithMultipleWorkloads(final Double ready1, final Double ready2) {
        DataSample dataSample = new DataSample();
        // Workloads are added one by one through addEsxWorkLoad, the other way to fill a sample
        // besides setEsxWorkloads.
        dataSample.addEsxWorkLoad(createEsxWorkload(ready1));
        dataSample.addEsxWorkLoad(createEsxWorkload(ready2));
        return dataSample;
    }

    private EsxWorkload createEsxWorkload(final Double metricValue) {
        EsxWorkload esxWorkload = new EsxWorkload();
        esxWorkload.setPercentReady(metricValue);
        return esxWorkload;
    }

    public void testGetStatGetsMaxFromEsxWorkloadList() {
        Double expectedMax = 2d;
        DataSample dataSample = createDataSampleWithMultipleWorkloads(1d, expectedMax);
        // Workloads at 1 and 2 give 2.0.
        assertEquals(expectedMax, esxRule.getStat(dataSample));
    }


}
