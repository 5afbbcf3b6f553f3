/*
 * Flattens collected virtual machine metrics into monitor variables, one per metric per instance,
 * in the iteration order of the collection and of each metric list.
 */
package com.meldaro.uptime.erdc.esx.collector;

import com.meldaro.uptime.base.entity.configuration.EsxInstance;
import com.meldaro.uptime.erdc.custom.MonitorVariable;
import com.meldaro.uptime.erdc.esx.metrics.EsxDataMetric;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class VirtualMachineMetricsToMonitorVariableConverter implements
        VirtualMachineMetricsConverter<MonitorVariable> {

    @Override
    public Collection<MonitorVariable> convert(EsxInstanceWithMetricsCollection esxInstanceWithMetricsCollection) {
        Collection<MonitorVariable> results = new ArrayList<MonitorVariable>();
        
        for (EsxInstanceWithMetricsPair esxInstanceWithMetrics : esxInstanceWithMetricsCollection) {
            Collection<MonitorVariable> convertedMetrics = convertMultipleMetrics(esxInstanceWithMetrics);
            results.addAll(convertedMetrics);
        }
        return results;
    }
    
    private Collection<MonitorVariable> convertMultipleMetrics(EsxInstanceWithMetricsPair esxInstanceWithMetrics) {
        List<MonitorVariable> results = new ArrayList<MonitorVariable>();
        
        // No filtering happens: a metric with no value still produces a variable.
        for (EsxDataMetric esxDataMetric : esxInstanceWithMetrics.metrics) {
            MonitorVariable monVar = convertSingleMetric(esxInstanceWithMetrics.instance, esxDataMetric);
            results.add(monVar);
        }
        return results;
        
    }
    
    /**
     * The variable name is the metric's counter name, the object name is the instance's display
     * name, and the value is the metric value as text; for example CpuMhz with value 10 on vm1
     * becomes object vm1 with value "10", and a null value becomes the text "null".
     */
    private MonitorVariable convertSingleMetric(EsxInstance instance, EsxDataMetric metric) {
        MonitorVariable monVar = new MonitorVariable();
        monVar.setName(metric.getCounterName());
        monVar.setObjectName(instance.getDisplayName());
        monVar.setValue(String.valueOf(metric.getValue()));
        return monVar;
    }
}
