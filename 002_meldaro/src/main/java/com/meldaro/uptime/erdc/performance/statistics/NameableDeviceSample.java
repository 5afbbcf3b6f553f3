/*
 * Lets a device sample report a name that identifies the device.
 */
package com.meldaro.uptime.erdc.performance.statistics;

public interface NameableDeviceSample {
	public String getName();
}
