/*
 * Turns one performance aggregate into a single number for a metric and aggregation pair. getValue
 * branches first on metric, then on aggregation, and each branch reads the used figure and, for
 * percentages, the total figure from the aggregate.
 */
package com.meldaro.uptime.dataservice.json;

import com.meldaro.uptime.base.util.Kilobyte;
import com.meldaro.uptime.base.util.MegaHertz;
import com.meldaro.uptime.dataservice.json.VmwareAggregateAccumulator.AggregationType;
import com.meldaro.uptime.dataservice.json.VmwareAggregateAccumulator.Metric;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceAggregate;

public class VmwareAggregateValueExtractor {

	private final VmwarePerformanceAggregate aggregate;

	public VmwareAggregateValueExtractor(VmwarePerformanceAggregate aggregate) {
		this.aggregate = aggregate;
	}

	private double getUsedCpuPercent() {
		Long cpuUsed = aggregate.getCpuUsage();
		Long cpuTotal = aggregate.getCpuTotal();
		return percent(cpuUsed, cpuTotal);
	}

	private double getUsedCpuGhz() {
		Long mhzCpu = aggregate.getCpuUsage();
		return MegaHertz.toGhz(mhzCpu);
	}

	private double getUsedMemoryPercent() {
		Long used = aggregate.getMemoryUsage();
		Long total = aggregate.getMemoryTotal();
		return percent(used, total);
	}

	private double getUsedMemoryGigabyte() {
		Long kilobyteMemory = aggregate.getMemoryUsage();
		return Kilobyte.toGigabyte(kilobyteMemory);
	}

	/**
	 * Computed in double, so 4000 used of 8000 total gives 50.0 rather than a truncated integer
	 * result.
	 */
	private double percent(Long used, Long total) {
		return 100.0 * used.doubleValue() / total.doubleValue();
	}

	/**
	 * Any metric other than CPU takes the memory branch, and any aggregation other than Percent
	 * takes the total branch. Example: Memory with Total returns the used memory converted by
	 * Kilobyte.toGigabyte.
	 */
	public double getValue(Metric metric, AggregationType aggregation) {
		if (metric.equals(Metric.CPU)) {
			if (aggregation.equals(AggregationType.Percent)) {
				return getUsedCpuPercent();
			}
			return getUsedCpuGhz();
		}
		if (aggregation.equals(AggregationType.Percent)) {
			return getUsedMemoryPercent();
		}
		return getUsedMemoryGigabyte();
	}

}
