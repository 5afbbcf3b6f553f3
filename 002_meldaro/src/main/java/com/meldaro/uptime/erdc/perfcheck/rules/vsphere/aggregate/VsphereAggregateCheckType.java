/*
 * Turns an aggregate performance sample into a whole-number percentage of CPU or memory consumed,
 * and supplies the metric prefix, display name and units that a check rule reports with.
 */
package com.meldaro.uptime.erdc.perfcheck.rules.vsphere.aggregate;

import com.meldaro.uptime.erdc.perfcheck.rules.vsphere.VsphereCheckType;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceAggregate;

public enum VsphereAggregateCheckType implements VsphereCheckType<VmwarePerformanceAggregate>{
	CpuConsumedPercentage("cpu", "CPU Consumed", "%"),
	MemoryConsumedPercentage("memory", "Memory Consumed", "%");
	
	private String metricPrefix;
	private String displayName;
	private String units;

	private VsphereAggregateCheckType(String metricPrefix, String displayName, String units) {
		this.metricPrefix = metricPrefix;
		this.displayName = displayName;
		this.units = units;
	}
	
	@Override
	public Long getStat(VmwarePerformanceAggregate deviceSample) {
		switch(this) {
			case CpuConsumedPercentage:
				return getPercent(deviceSample.getCpuUsage(), deviceSample.getCpuTotal());
			case MemoryConsumedPercentage:
				return getPercent(deviceSample.getMemoryUsage(), deviceSample.getMemoryTotal());
		}
		return null;
	}
	
	/**
	 * A null usage or total gives null, and a usage of zero or less gives 0 before the total is
	 * checked. A negative total gives -1; otherwise the ratio is rounded to the nearest whole
	 * percent, so 80 of 100 gives 80 and 2 of 3 gives 67.
	 */
	private Long getPercent(Long usage, Long total) {
		if (usage == null || total == null)
			return null;
		if (usage <= 0)
			return 0L;
		if (total < 0)
			return -1L;
		return Math.round((double)usage / (double)total * 100L);
	}

	@Override
	public String getDisplayName() {
		return displayName;
	}

	@Override
	public String getUnits() {
		return units;
	}

	@Override
	public String getMetricPrefix() {
		return metricPrefix;
	}


}
