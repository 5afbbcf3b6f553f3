/*
 * Narrows a requested list of performance metrics to the ones a managed object actually offers,
 * and leaves subclasses to gather the values for each VM. setMetricsWeWant must be called before
 * getMetricsToCollect. That method joins the full counter map and the object's available ids
 * through the inherited loader, then runs filterMetrics. The converter turns loaded metrics into
 * valued ones, and getInstanceByVmRef builds the VM key from the VM's property map.
 */
package com.meldaro.uptime.erdc.esx3.collector;

import com.meldaro.uptime.erdc.esx3.Esx3Instance;
import com.meldaro.uptime.erdc.esx3.metrics.Esx3DataMetric;
import com.vmware.vim25.ManagedObjectReference;
import com.vmware.vim25.PerfCounterInfo;
import com.vmware.vim25.PerfEntityMetric;
import com.vmware.vim25.PerfMetricId;
import com.vmware.vim25.VirtualMachinePowerState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class VmMetricsByHostCollector extends Esx3PerformanceDataCollector {
	protected ManagedObjectReference host;
	/**
	 * Set by setMetricsWeWant and passed on as is by getMetricsToCollect, so it has to be set
	 * first.
	 */
	private List<Esx3DataMetric> metricsWanted;
	
	private VmMetricConverter convertor = new VmMetricConverter();
	
	public void setHost(ManagedObjectReference host) {
		this.host = host;
	}
	
	public void setMetricsWeWant(List<Esx3DataMetric> metricsWanted) {
		this.metricsWanted = metricsWanted;
	}
	
	public abstract Map<Esx3Instance, List<Esx3DataMetric>> collectMetrics();
	
	protected List<Esx3DataMetric> getMetricsToCollect(ManagedObjectReference ref) {
		Map<Integer, PerfCounterInfo> counterMap = getFullCounterMap();
		List<PerfMetricId> availMetrics = getAvailableMetrics(ref);
		
		return getMetricsLoadedWithMetricIds(metricsWanted, counterMap, availMetrics);
	}
	
	@Override
	public List<Esx3DataMetric> getMetricsLoadedWithMetricIds(List<Esx3DataMetric> metricsWeWant, Map<Integer, PerfCounterInfo> allCounters, List<PerfMetricId> allAvailableMetrics) {
		List<Esx3DataMetric> metricsLoadedWithIds = super.getMetricsLoadedWithMetricIds(metricsWeWant, allCounters, allAvailableMetrics);
		
		// Inherited matching runs first, so filtering only sees metrics that already carry a
		// metric id.
		return filterMetrics(metricsLoadedWithIds);
	}
	
	// Prefers the aggregate (empty instance) metric over per-instance metrics of the same counter.
	private List<Esx3DataMetric> filterMetrics(List<Esx3DataMetric> loaded) {
		Map<Integer, Esx3DataMetric> aggregateMetrics = getAggregateMetrics(loaded);
		
		// Aggregates go in first, in HashMap order, and then come the per-instance metrics whose
		// counter has no aggregate. Aggregates also fail the check below, so none appears twice.
		// For example, counter 5 offered with instances "" and "0" yields only the "" metric.
		List<Esx3DataMetric> results = new ArrayList<Esx3DataMetric>();
		results.addAll(aggregateMetrics.values());
		
		for(Esx3DataMetric dataMetric : loaded) {
			if(!existsInAggregates(dataMetric, aggregateMetrics)) {
				results.add(dataMetric);
			}
		}
		
		return results;
	}
	
	private boolean existsInAggregates(Esx3DataMetric dataMetric, Map<Integer, Esx3DataMetric> aggregateMetrics) {
		PerfMetricId perfMetricId = dataMetric.getPerfMetricId();
		Integer counter = perfMetricId.getCounterId();
		return aggregateMetrics.get(counter)!=null;
	}

	/**
	 * If one counter has several empty-instance metrics, the last one in the list wins.
	 */
	private Map<Integer, Esx3DataMetric> getAggregateMetrics(List<Esx3DataMetric> loaded) {
		Map<Integer, Esx3DataMetric> aggregateMetrics = new HashMap<Integer, Esx3DataMetric>();
		
		for(Esx3DataMetric dataMetric : loaded) {
			PerfMetricId perfMetricId = dataMetric.getPerfMetricId();
			String instance = perfMetricId.getInstance();
			if("".equals(instance)) {
				int counterId = perfMetricId.getCounterId();
				aggregateMetrics.put(counterId, dataMetric);
			}
		}
		return aggregateMetrics;
	}
	
	protected List<Esx3DataMetric> setValuesOnMetrics(List<Esx3DataMetric> metricList, PerfEntityMetric instance) {
		return this.convertor.convertVmWareMetrics(metricList, instance);
	}
	
	/**
	 * Reads the uuid, name and power state from the property map by property path. A key missing
	 * from the map leaves that field null.
	 */
	protected Esx3Instance getInstanceByVmRef(ManagedObjectReference vmReference) {
		Map<String, Object> vmStats = this.getStatsForVirtualMachine(vmReference);
		
		Esx3Instance pair = new Esx3Instance();
		pair.setUuid((String)vmStats.get("summary.config.uuid"));
		pair.setInstanceName((String)vmStats.get("config.name"));
		pair.setPowerState((VirtualMachinePowerState)vmStats.get("runtime.powerState"));
		
		return pair;
	}
}
