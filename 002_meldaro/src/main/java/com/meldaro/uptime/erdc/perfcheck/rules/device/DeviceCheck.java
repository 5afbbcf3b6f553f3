package com.meldaro.uptime.erdc.perfcheck.rules.device;

/**
 * Supplies one metric's value and description for a single device.
 */
public interface DeviceCheck<T> {
	Long getStat(T device);

	String getDescription();
}
