package com.meldaro.uptime.erdc.perfcheck.rules.device;

import com.meldaro.uptime.erdc.performance.statistics.NameableDeviceSample;

/**
 * Uses the sample's own name as its device key for grouping.
 */
public class NameableDeviceNameExtractor<T extends NameableDeviceSample> implements DeviceNameExtractor<T> {
	@Override
	public String getName(T sample) {
		return sample.getName();
	}
}
