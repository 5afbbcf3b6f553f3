/*
 * Defines the datacenter hourly CPU query by choosing the CPU metric with percent aggregation. The
 * base class loads and formats the data using that pair.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.dataservice.json.VmwareAggregateAccumulator.AggregationType;
import com.meldaro.uptime.dataservice.json.VmwareAggregateAccumulator.Metric;

public class LastDayVmwareDatacenterCpu extends LastDayVmwareDatacenterHourlyQuery {

	@Override
	protected Metric getMetric() {
		return Metric.CPU;
	}

	@Override
	protected AggregationType getAggregationType() {
		return AggregationType.Percent;
	}

	@Override
	public String getName() {
		return "VMWARE_DATACENTER_LAST_DAY_CPU";
	}

}
