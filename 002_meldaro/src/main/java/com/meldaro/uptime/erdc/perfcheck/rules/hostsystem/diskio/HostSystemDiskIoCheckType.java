/*
 * Defines disk I/O checks, each keyed by a readable description. CommandLatency reads a disk's
 * total latency. A static map turns a description string back into its constant for callers that
 * hold only the text.
 */
package com.meldaro.uptime.erdc.perfcheck.rules.hostsystem.diskio;

import com.meldaro.uptime.erdc.perfcheck.rules.device.DeviceCheck;
import com.meldaro.uptime.vmware.performance.HostSystemDiskIo;

import java.util.HashMap;
import java.util.Map;

public enum HostSystemDiskIoCheckType implements DeviceCheck<HostSystemDiskIo> {

	CommandLatency("Command Latency (ms)");

	private static final Map<String, HostSystemDiskIoCheckType> descriptionToEnum;
	static {
		descriptionToEnum = new HashMap<String, HostSystemDiskIoCheckType>(values().length);
		for (HostSystemDiskIoCheckType type : values()) {
			descriptionToEnum.put(type.getDescription(), type);
		}
	}

	public static boolean containsMetricFor(String metric) {
		return descriptionToEnum.containsKey(metric);
	}

	/**
	 * An unknown description gives null, so callers can test it with containsMetricFor first.
	 */
	public static HostSystemDiskIoCheckType getMetricFor(String metric) {
		return descriptionToEnum.get(metric);
	}

	private final String description;

	private HostSystemDiskIoCheckType(String name) {
		this.description = name;
	}

	@Override
	public Long getStat(HostSystemDiskIo deviceSample) {
		return deviceSample.getTotalLatency();
	}

	@Override
	public String getDescription() {
		return this.description;
	}

}
