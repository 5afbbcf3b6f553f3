/*
 * Checks each device's average separately: PerDeviceAverage supplies the per-device averages, each
 * device goes into a crit or warn group, and at most one finding is added to the status. Crit wins
 * over warn, so when any device is crit, the devices that are only in warn are left out of the
 * message.
 */
package com.meldaro.uptime.erdc.perfcheck.rules.device;

import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.erdc.perfcheck.PerformanceCheckStatus;
import com.meldaro.uptime.erdc.perfcheck.rules.PerformanceRule;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class IndividualDeviceRule<S, T> extends PerformanceRule<S> {
	private final DeviceCheck<T> metric;
	private final PerDeviceAverage metricAverage;

	protected abstract String getCheckName();

	public IndividualDeviceRule(DeviceCheck<T> deviceMetric,
                                PerDeviceAverage deviceMetricAverage) {
		this.metric = deviceMetric;
		this.metricAverage = deviceMetricAverage;
	}

	public void evaluate(Collection<S> samples, PerformanceCheckStatus status) {
		// Averages are computed over the whole sample collection before any threshold is applied.
		DeviceValues averagePerDevice = metricAverage.calculatePerDevice(metric, samples);
		DeviceValues devicesInWarn = new DeviceValues();
		DeviceValues devicesInCrit = new DeviceValues();
		for (SingleDeviceValue singleDeviceValue : averagePerDevice) {
            String deviceName = singleDeviceValue.deviceName;
            Double value = singleDeviceValue.value;
			// Crit is tested first, so a device above both thresholds is listed only as crit.
			if (isCritThesholdExceeded(value)) {
				devicesInCrit.add(deviceName, value);
			} else if (isWarnThesholdExceeded(value)) {
				devicesInWarn.add(deviceName, value);
			}
		}
		if (!devicesInCrit.isEmpty()) {
            String message = getFormattedMessage(critThreshold, devicesInCrit);
            status.addCrit(message);
		} else if (!devicesInWarn.isEmpty()) {
            String message = getFormattedMessage(warnThreshold, devicesInWarn);
            status.addWarn(message);
		}
	}

	private String getFormattedMessage(Integer threshold, DeviceValues devices) {
		// For example "Disk: busy >= 90 for sdb (95.0), sda (91.0)", with devices listed largest
		// first in DeviceValues order.
		return getCheckName() + ": " + getMetricDescription() + " >= " + threshold + " for " + getOffendingDevices(devices);
	}

	private String getMetricDescription() {
		return metric.getDescription();
	}

	private String getOffendingDevices(DeviceValues deviceNames) {
        List<String> messages = new ArrayList<String>();

        for (SingleDeviceValue device : deviceNames) {
            messages.add(device.deviceName + " (" + device.value + ")");
        }
        return Imploder.implode(", ", messages);
	}
}
