/*
 * Tests VirtualMachineMetricsToMonitorVariableConverter by building instance-and-metrics pairs,
 * converting them through a collection, and checking that each metric appears as a matching
 * monitor variable. The two instances, vm1 and vm2, use their identifier as both display name and
 * uuid, so matching by display name identifies the instance. Each test stores the converted output
 * in result, which the assertion helpers then read.
 */
package com.meldaro.uptime.erdc.esx.collector;

import com.meldaro.uptime.base.entity.configuration.EsxInstance;
import com.meldaro.uptime.erdc.custom.MonitorVariable;
import com.meldaro.uptime.erdc.esx.metrics.CpuMhz;
import com.meldaro.uptime.erdc.esx.metrics.EsxDataMetric;
import com.meldaro.uptime.erdc.esx.metrics.MemoryBalloon;
import com.meldaro.uptime.erdc.esx.metrics.MemoryBalloonTarget;
import com.meldaro.uptime.erdc.esx.metrics.SwapOut;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import junit.framework.TestCase;

public class VirtualMachineMetricsToMonitorVariableConverterTest extends TestCase {
    private VirtualMachineMetricsToMonitorVariableConverter converter = new VirtualMachineMetricsToMonitorVariableConverter();
    private EsxInstance instance1 = createInstance("vm1");
    private EsxInstance instance2 = createInstance("vm2");
    private Collection<MonitorVariable> result;

    private EsxInstance createInstance(String identifier) {
        EsxInstance instance = new EsxInstance();
        instance.setDisplayName(identifier);
        instance.setUuid(identifier);
        return instance;
    }
    
    public void testSingleMonitorVariable() {
        EsxDataMetric metric = new CpuMhz();
        // A single CpuMhz of 10 on vm1 should yield a variable with value "10" and object name
        // vm1.
        metric.setValue(10L);
        List<EsxDataMetric> metricList = Arrays.asList(metric);
        EsxInstanceWithMetricsPair esxInstanceWithMetrics = new EsxInstanceWithMetricsPair(instance1, metricList);

        convert(esxInstanceWithMetrics);
        
        assertResultContainsMetrics(metricList, instance1);
    }

    public void testOneInstanceMultipleMetrics() {
        List<EsxDataMetric> metricList = new ArrayList<EsxDataMetric>();
        
        addToMetricList(metricList, new CpuMhz(), 10L);
        addToMetricList(metricList, new SwapOut(), 20L);
        
        EsxInstanceWithMetricsPair esxInstanceWithMetrics = new EsxInstanceWithMetricsPair(instance1, metricList);

        convert(esxInstanceWithMetrics);
        
        // Two metrics on one instance must give exactly two variables, so no metric is dropped or
        // duplicated.
        assertEquals(result.size(), 2);
        assertResultContainsMetrics(metricList, instance1);
    }

    public void testMultipleInstancesMultipleMetrics() {
        List<EsxDataMetric> metricList1 = new ArrayList<EsxDataMetric>();
        addToMetricList(metricList1, new CpuMhz(), 10L);
        addToMetricList(metricList1, new SwapOut(), 20L);
        EsxInstanceWithMetricsPair instanceAndMetrics1 = new EsxInstanceWithMetricsPair(instance1, metricList1);
        
        List<EsxDataMetric> metricList2 = new ArrayList<EsxDataMetric>();
        addToMetricList(metricList2, new MemoryBalloon(), 33L);
        addToMetricList(metricList2, new MemoryBalloonTarget(), 34L);
        EsxInstanceWithMetricsPair instanceAndMetrics2 = new EsxInstanceWithMetricsPair(instance2, metricList2);
        
        // Both pairs go through one collection, so the checks confirm that each variable keeps the
        // right instance's name when instances are mixed.
        convert(instanceAndMetrics1, instanceAndMetrics2);
        
        assertResultContainsMetrics(metricList1, instance1);
        assertResultContainsMetrics(metricList2, instance2);
    }

    /**
     * Accepts any number of pairs and overwrites result with the converter's output for a
     * collection built from them.
     */
    private void convert(EsxInstanceWithMetricsPair... pairs) {
        EsxInstanceWithMetricsCollection collection = new EsxInstanceWithMetricsCollection();
        for (EsxInstanceWithMetricsPair pair : pairs) {
            collection.add(pair);
        }
        result = converter.convert(collection);
    }

    private void addToMetricList(
            List<EsxDataMetric> metricList, 
            EsxDataMetric metric, 
            long value) {
        
        // Sets the value before adding, since matching later compares the value's text with the
        // variable's value.
        metric.setValue(value);
        metricList.add(metric);
    }
    
    /**
     * For each metric, scans all of result for a matching variable and fails on the first metric
     * with none; extra variables in result are not detected.
     */
    private void assertResultContainsMetrics(List<EsxDataMetric> metricList, EsxInstance instance) {
        for (EsxDataMetric metric : metricList) {
            boolean monitorVariablePresent = false;   
            for (MonitorVariable monitorVariable : result) {
                if (monitorVariableRepresentsMetric(monitorVariable, metric, instance)) {
                    monitorVariablePresent = true;
                }
            }
            if (!monitorVariablePresent) {
                fail("Esx metric not converted to monitor variable");
            }
        }
        assertTrue(true);
    }
    
    private boolean monitorVariableRepresentsMetric(
            MonitorVariable monVar, 
            EsxDataMetric metric, 
            EsxInstance instance) {
        String instanceName = instance.getDisplayName();
        String metricValue = metric.getValue().toString();
        String metricName = metric.getCounterName();
        
        // All four conditions must hold: isRanged must be true, and the name, value text and
        // object name must equal the metric's counter name, the value's toString and the
        // instance's display name.
        boolean result = true;
        result &= monVar.isRanged();
        result &= monVar.getName().equals(metricName);
        result &= monVar.getValue().equals(metricValue);
        result &= monVar.getObjectName().equals(instanceName);
        return result;
    }

}
