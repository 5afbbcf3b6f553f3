/*
 * Flattens per-VM metric lists into MonitorVariable entries, one per metric. Each entry is named
 * by the counter name and tagged with the VM's instance name. convert walks the map,
 * convertMultipleMetrics walks one VM's list, and convertSingleMetric builds each entry.
 */
package com.meldaro.uptime.erdc.esx3.collector;

import com.meldaro.uptime.erdc.custom.MonitorVariable;
import com.meldaro.uptime.erdc.esx3.Esx3Instance;
import com.meldaro.uptime.erdc.esx3.metrics.Esx3DataMetric;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class VmMetricsToMonitorVariableConverter {

	public MonitorVariable convertSingleMetric(Esx3Instance instance, Esx3DataMetric metric) {
		MonitorVariable monVar = new MonitorVariable();
		monVar.setName(metric.getCounterName());
		monVar.setObjectName(instance.getInstanceName());
		// String.valueOf on a null value yields the text "null", so a metric without a value still
		// produces an entry.
		String value = String.valueOf(metric.getValue());
		monVar.setValue(value);
		return monVar;
	}

	public Collection<MonitorVariable> convertMultipleMetrics(Esx3Instance instance, List<Esx3DataMetric> metricList) {
		List<MonitorVariable> results = new ArrayList<MonitorVariable>();
		
		for(Esx3DataMetric esx3DataMetric : metricList) {
			MonitorVariable monVar = convertSingleMetric(instance, esx3DataMetric);
			results.add(monVar);
		}		
		return results;
	}
	
	public Collection<MonitorVariable> convert(Map<Esx3Instance, List<Esx3DataMetric>> map) {
		Collection<MonitorVariable> results = new ArrayList<MonitorVariable>();
		
		// Output order follows the map's key iteration order, and each VM's metrics stay together
		// in their list order.
		for(Esx3Instance instance : map.keySet()) {
			List<Esx3DataMetric> metrics = map.get(instance);
			Collection<MonitorVariable> convertedMetrics = convertMultipleMetrics(instance, metrics);
			results.addAll(convertedMetrics);
		}
		return results;
	}

}
