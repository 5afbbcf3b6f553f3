/*
 * Unit tests for VmMetricsToMonitorVariableConverter. Each test gives metrics a value, converts
 * them for one or two VM instances, and checks that every metric has a matching monitor variable.
 * A match is defined by monVarRepresentsMetric: the variable is ranged, its name is the metric's
 * counter name, its value is the metric value as text, and its object name is the instance name.
 */
package com.meldaro.uptime.erdc.esx3.collector;

import com.meldaro.uptime.erdc.custom.MonitorVariable;
import com.meldaro.uptime.erdc.esx3.Esx3Instance;
import com.meldaro.uptime.erdc.esx3.metrics.CpuMhz;
import com.meldaro.uptime.erdc.esx3.metrics.Esx3DataMetric;
import com.meldaro.uptime.erdc.esx3.metrics.MemoryBalloon;
import com.meldaro.uptime.erdc.esx3.metrics.MemoryBalloonTarget;
import com.meldaro.uptime.erdc.esx3.metrics.SwapOut;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import junit.framework.TestCase;

public class VmMetricsToMonitorVariableConverterTest extends TestCase {
    private VmMetricsToMonitorVariableConverter converter;
    private Esx3Instance instance1;
    private Esx3Instance instance2;

    @Override
    protected void setUp() throws Exception {
        // JUnit 3 runs setUp before every test method, so each test gets a new converter and new
        // instances.
        converter = new VmMetricsToMonitorVariableConverter();

        // The name and the uuid are the same string, but matching only compares the instance name.
        instance1 = new Esx3Instance();
        instance1.setInstanceName("vm1");
        instance1.setUuid("vm1");

        instance2 = new Esx3Instance();
        instance2.setInstanceName("vm2");
        instance2.setUuid("vm2");
    }

    public void testSingleMonitorVariable() {
        CpuMhz metric = new CpuMhz();
        metric.setValue(10L);

        // The single-metric path returns one variable rather than a collection.
        MonitorVariable monVar = converter.convertSingleMetric(instance1, metric);

        assertTrue(monVarRepresentsMetric(monVar, metric, instance1));
    }

    public void testOneInstanceMultipleMetrics() {
        List<Esx3DataMetric> metricList = new ArrayList<Esx3DataMetric>();
        addToMetricList(metricList, new CpuMhz(), 10);
        addToMetricList(metricList, new SwapOut(), 20);

        Collection<MonitorVariable> monVars = converter.convertMultipleMetrics(instance1, metricList);

        // Two metrics must give exactly two variables, so the converter makes one variable for
        // each metric.
        assertEquals(monVars.size(), 2);
        assertMonVarsContainMetrics(monVars, metricList, instance1);
    }

    public void testMultipleInstancesMultipleMetrics() {
        List<Esx3DataMetric> metricList1 = new ArrayList<Esx3DataMetric>();
        addToMetricList(metricList1, new CpuMhz(), 10);
        addToMetricList(metricList1, new SwapOut(), 20);

        List<Esx3DataMetric> metricList2 = new ArrayList<Esx3DataMetric>();
        addToMetricList(metricList2, new MemoryBalloon(), 33);
        addToMetricList(metricList2, new MemoryBalloonTarget(), 34);

        // HashMap iteration order is not fixed, so the checks below search the whole result
        // instead of testing positions.
        Map<Esx3Instance, List<Esx3DataMetric>> map = new HashMap<Esx3Instance, List<Esx3DataMetric>>();
        map.put(instance1, metricList1);
        map.put(instance2, metricList2);

        Collection<MonitorVariable> monVars = converter.convert(map);

        assertMonVarsContainMetrics(monVars, metricList1, instance1);
        assertMonVarsContainMetrics(monVars, metricList2, instance2);
    }

    /**
     * The int literals passed in, such as 10, widen to long before setValue.
     */
    private void addToMetricList(List<Esx3DataMetric> metricList, Esx3DataMetric metric, long value) {
        metric.setValue(value);
        metricList.add(metric);
    }

    /**
     * The check does not depend on order. For each metric it scans every variable, and the test
     * fails on the first metric that has no match.
     */
    private void assertMonVarsContainMetrics(Collection<MonitorVariable> monVars, List<Esx3DataMetric> metricList, Esx3Instance instance) {
        for (Esx3DataMetric metric : metricList) {
            boolean monVarPresent = false;
            for (MonitorVariable monVar : monVars) {
                if (monVarRepresentsMetric(monVar, metric, instance)) {
                    monVarPresent = true;
                }
            }

            if (!monVarPresent) {
                assertTrue(false);
            }
        }

        assertTrue(true);
    }

    private boolean monVarRepresentsMetric(MonitorVariable monVar, Esx3DataMetric metric, Esx3Instance instance) {
        String instanceName = instance.getInstanceName();
        // The value is compared as a string, so a metric set to 10L needs a variable whose value
        // is exactly "10".
        String metricValue = metric.getValue().toString();
        String metricName = metric.getCounterName();

        // Each &= clears the result on a mismatch, so all four conditions must hold. All four are
        // evaluated even after an earlier one fails.
        boolean result = true;

        result &= monVar.isRanged();
        result &= monVar.getName().equals(metricName);
        result &= monVar.getValue().equals(metricValue);
        result &= monVar.getObjectName().equals(instanceName);

        return result;
    }
}
