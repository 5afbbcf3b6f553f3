/*
 * Turns one VM's raw performance series into copies of wanted metrics carrying their latest
 * values. convertVmWareMetrics first merges all series sharing a counter id by summing their
 * latest values, then matches each merged series to a wanted metric by counter id and sets its
 * value.
 */
package com.meldaro.uptime.erdc.esx3.collector;

import com.meldaro.uptime.erdc.esx3.metrics.Esx3DataMetric;
import com.vmware.vim25.PerfEntityMetric;
import com.vmware.vim25.PerfMetricIntSeries;
import com.vmware.vim25.PerfMetricSeries;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VmMetricConverter {

	public VmMetricConverter() {
		super();
	}

	public List<Esx3DataMetric> convertVmWareMetrics(List<Esx3DataMetric> metricList, PerfEntityMetric instance) {
		List<Esx3DataMetric> resultList = new ArrayList<Esx3DataMetric>();
		PerfMetricSeries[] allMetrics = instance.getValue();
		PerfMetricSeries[] combinedMetrics = combineValuesOfSameMetrics(allMetrics);
		// Output follows the merged series' order, which comes from a HashMap, and counters with
		// no wanted metric are skipped.
		for (PerfMetricSeries metricBase : combinedMetrics) {
			PerfMetricIntSeries valueHolder = (PerfMetricIntSeries) metricBase;
			int counterId = valueHolder.getId().getCounterId();
			Esx3DataMetric metric = findMetricById(metricList, counterId);
			if (metric != null) {
				long value = getLatestValue(valueHolder);
				// Zero and positive values are kept; negative values are stored as null.
				if (value >= 0) {
					metric.setValue(value);
				} else {
					metric.setValue(null);
				}
				resultList.add(metric);
			}
		}
		return resultList;
	}

	protected Esx3DataMetric findMetricById(List<Esx3DataMetric> metrics, int counterId) {
		for (Esx3DataMetric metric : metrics) {
			// Each metric in the list must already carry a PerfMetricId, since its counter id is
			// read here; the first match is returned as a copy.
			int metricCounterId = metric.getPerfMetricId().getCounterId();
			if (metricCounterId == counterId) {
				return metric.getCopy();
			}
		}
		return null;
	}

	private long getLatestValue(PerfMetricIntSeries metric) {
		long[] values = metric.getValue();
		// Takes the last sample in the array, which must not be empty.
		return values[values.length - 1];
	}

	// sums the latest values of all series sharing a counter id (e.g. several instances)
	protected PerfMetricSeries[] combineValuesOfSameMetrics(PerfMetricSeries[] allMetrics) {
		Map<Integer, List<PerfMetricSeries>> map = new HashMap<Integer, List<PerfMetricSeries>>();
		for (PerfMetricSeries series : allMetrics) {
			int counter = series.getId().getCounterId();
			// addToList returns the existing list or a new one, and putting it back covers the
			// new-list case.
			map.put(counter, addToList(map, counter, series));
		}
		List<PerfMetricIntSeries> resultList = new ArrayList<PerfMetricIntSeries>();
		Set<Integer> keys = map.keySet();
		for (Integer key : keys) {
			resultList.add(combineValuesOfPerfMetrics(map.get(key)));
		}
		return resultList.toArray(new PerfMetricSeries[] {});
	}

	private List<PerfMetricSeries> addToList(Map<Integer, List<PerfMetricSeries>> map, int counter,
			PerfMetricSeries series) {
		List<PerfMetricSeries> list = map.get(counter);
		if (list == null) {
			list = new ArrayList<PerfMetricSeries>();
		}
		list.add(series);
		return list;
	}

	private PerfMetricIntSeries combineValuesOfPerfMetrics(List<PerfMetricSeries> list) {
		long value = 0;
		PerfMetricIntSeries firstSeries = (PerfMetricIntSeries) list.get(0);
		for (PerfMetricSeries series : list) {
			PerfMetricIntSeries valueHolder = (PerfMetricIntSeries) series;
			value += getLatestValue(valueHolder);
		}
		// The first series object is reused and its value array replaced by a one-element sum, so
		// the caller's input series changes; two counter-6 series ending in 5 and 5 give one
		// series holding 10.
		firstSeries.setValue(new long[] { value });
		return firstSeries;
	}
}
