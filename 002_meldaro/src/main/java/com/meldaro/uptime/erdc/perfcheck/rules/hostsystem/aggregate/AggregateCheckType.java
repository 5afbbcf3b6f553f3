/*
 * Derives host-level aggregate checks from one VMware aggregate sample, with the naming strings
 * for each. CPU and memory percentages divide usage by total and round. Memory consumed converts
 * the memory usage field to megabytes. The remaining checks pass their field through. A missing
 * input or a zero total gives null. All naming getters delegate to the CheckTypeHelper that each
 * constant builds.
 */
package com.meldaro.uptime.erdc.perfcheck.rules.hostsystem.aggregate;

import com.meldaro.uptime.base.util.Kilobyte;
import com.meldaro.uptime.erdc.perfcheck.rules.hostsystem.CheckType;
import com.meldaro.uptime.erdc.perfcheck.rules.hostsystem.CheckTypeHelper;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceAggregate;

public enum AggregateCheckType implements CheckType<VmwarePerformanceAggregate> {

	/**
	 * These two constants share display, type and metric names, and only their units tell them
	 * apart.
	 */
	CpuUsagePercentage("CPU Usage", "cpu", "Usage", "%"),
	CpuUsage("CPU Usage", "cpu", "Usage", "MHz"),
	DiskUsage("Disk Usage", "diskDeviceIo", "Usage", "KBps"),
	MemoryUsage("Memory Usage", "usedMemory", "Usage", "%"),
	MemoryConsumed("Memory Consumed", "usedMemory", "Memory Consumed", "MB"),
	NetworkUsage("Network Usage", "networkIo", "Usage", "KBps Total");

	private final CheckTypeHelper checkTypeHelper;

	private AggregateCheckType(String displayName, String metricTypeName, String metricName, String units) {
		this.checkTypeHelper = new CheckTypeHelper(displayName, metricTypeName, metricName, units);
	}

	@Override
	public Long getStat(VmwarePerformanceAggregate deviceSample) {
		switch (this) {
			case CpuUsagePercentage:
				return getCpuUsagePercentage(deviceSample);
			case CpuUsage:
				return deviceSample.getCpuUsage();
			case DiskUsage:
				return deviceSample.getDiskUsage();
			// This reads the same memory usage field as MemoryUsage, but reports it in megabytes
			// instead of as a share of the total.
			case MemoryConsumed:
				Long memoryUsage = deviceSample.getMemoryUsage();
				return toMegabytes(memoryUsage);
			case MemoryUsage:
				return getMemoryUsagePercentage(deviceSample);
			case NetworkUsage:
				return deviceSample.getNetworkUsage();
		}
		return null;
	}

	private Long getCpuUsagePercentage(VmwarePerformanceAggregate deviceSample) {
		Long cpuUsage = deviceSample.getCpuUsage();
		Long cpuTotal = deviceSample.getCpuTotal();
		// A zero total is caught before dividing, because the double division would give NaN or
		// infinity rather than throw. Example: 1000 of 2000 gives 0.5, times 100 is 50.
		if (cpuUsage != null && cpuTotal != null && !cpuTotal.equals(0L)) {
			return Math.round(100.0 * ((double) cpuUsage / (double) cpuTotal));
		} else {
			return null;
		}
	}

	private Long getMemoryUsagePercentage(VmwarePerformanceAggregate deviceSample) {
		Long memoryUsage = deviceSample.getMemoryUsage();
		Long memoryTotal = deviceSample.getMemoryTotal();

		// Requiring a total above zero also rules out negative totals, whereas the CPU check rules
		// out only zero. Example: 1024 of 4096 rounds to 25.
		if (memoryUsage != null && memoryTotal != null && memoryTotal > 0) {
			return Math.round(100.0 * ((double) deviceSample.getMemoryUsage() / (double) memoryTotal));
		} else {
			return null;
		}
	}
	
	private Long toMegabytes(Long value) {
		if (value != null) {
			return Kilobyte.toMegabyteAsLong(value);
		} else {
			return null;
		}
	}

	@Override
	public String getDisplayName() {
		return checkTypeHelper.getDisplayName();
	}

	@Override
	public String getUnits() {
		return checkTypeHelper.getUnits();
	}

	@Override
	public String getMetricTypeName() {
		return checkTypeHelper.getMetricTypeName();
	}

	@Override
	public String getMetricName() {
		return checkTypeHelper.getMetricName();
	}
	
	@Override
	public String getFullMetricName() {
		
		return checkTypeHelper.getFullMetricName();
	}
}
