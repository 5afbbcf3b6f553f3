/*
 * Produces one series for a VMware object over the last day. It reads the metric and aggregation
 * request parameters and loads hourly breakdown periods for the id from getId(). The result is a
 * JSON array whose first element is the series name, followed by one average per period the loader
 * returns. Periods with no samples are written as 0.0.
 */
package com.meldaro.uptime.dataservice.json;

import com.meldaro.uptime.base.display.report.incidentpriority.BreakdownPeriod;
import com.meldaro.uptime.base.display.report.incidentpriority.BreakdownPeriodCollection;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.dataservice.json.VmwareAggregateAccumulator.AggregationType;
import com.meldaro.uptime.dataservice.json.VmwareAggregateAccumulator.Metric;
import com.meldaro.uptime.vmware.performance.LastDayVmwareAggregateHourlyLoader;

import org.json.JSONArray;
import org.json.JSONException;

public class GetLastDayMetricsForVmwareObject extends JsonQuery {

	@Override
	public JsonResultData getJsonData() throws JSONException {		
		Long vmwareObjectId = getId();
		BreakdownPeriodCollection hourlySamples = getHourlySamples(vmwareObjectId);
		
		JSONArray array = new JSONArray();
		// The name goes first, so the array reads as [name, value, value, ...] and a reader of the
		// data must skip index 0.
		array.put(hourlySamples.getCollectionName());

		for (BreakdownPeriod breakdownPeriod : hourlySamples) {
			Double average = getAverage(breakdownPeriod);
			array.put(average);
		}
		
		return buildResults(array);
	}

	private Double getAverage(BreakdownPeriod breakdownPeriod) {
		Double average = 0.0;
		// An empty period defaults to 0.0, so the array keeps one entry per period and
		// getAverageValue is only asked of periods that have samples.
		if (!isEmpty(breakdownPeriod)){
			average = breakdownPeriod.getAverageValue();
		}
		return average;
	}

	private boolean isEmpty(BreakdownPeriod breakdownPeriod) {
		int sampleCount = breakdownPeriod.getCount();
		return sampleCount == 0;
	}

	private BreakdownPeriodCollection getHourlySamples(Long vmwareObjectId) {
		Parameters parameters = getParameters();
		Metric metric = getMetric(parameters);
		AggregationType aggregationType = getAggregationType(parameters);
		
		LastDayVmwareAggregateHourlyLoader loader = new LastDayVmwareAggregateHourlyLoader(
				metric, aggregationType);
		loader.setVmwareObjectId(vmwareObjectId);
		
		BreakdownPeriodCollection hourlySamples = loader.load();
		// The series name joins the chosen metric's name and the aggregation's name with one
		// space, for example Metric.CPU.name followed by AggregationType.Percent.name.
		hourlySamples.setCollectionName(metric.name + " " + aggregationType.name);
		
		return hourlySamples;
	}

	private Metric getMetric(Parameters parameters) {
		String string = parameters.getString("metric");
		
		// Only the exact lowercase string "cpu" selects CPU; any other value, including a missing
		// parameter, falls back to Memory.
		if ("cpu".equals(string)) return Metric.CPU;
		
		return Metric.Memory;
	}

	private AggregationType getAggregationType(Parameters parameters) {
		String string = parameters.getString("aggregation");
		// Only the exact string "percent" selects Percent; anything else, including a missing
		// parameter, gives Total.
		if ("percent".equals(string)) return AggregationType.Percent;
		
		return AggregationType.Total;
	}

	@Override
	public String getName() {
		return "GET_LAST_DAY_VMWARE_DATA";
	}

}
