package com.meldaro.uptime.erdc.perfcheck.rules.device;

import com.meldaro.uptime.base.display.report.cpuent.RunningTotal;
import com.meldaro.uptime.erdc.perfcheck.PerformanceCheckFormat;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Averages a device metric per device name across many samples. The stats of each device are first
 * summed into one RunningTotal per name, then each total is averaged, passed through
 * PerformanceCheckFormat.format and collected into DeviceValues, which orders them largest first.
 * Subclasses choose which devices a sample holds.
 */
public abstract class PerDeviceAverage <S, T> {

	private final DeviceNameExtractor<T> nameGetter;

	protected abstract Collection<T> getDeviceSample(S sample);

	public PerDeviceAverage(DeviceNameExtractor<T> nameGetter) {
		this.nameGetter = nameGetter;
	}

	public DeviceValues calculatePerDevice(DeviceCheck<T> type, Collection<S> samples) {
		Map<String,RunningTotal> tallies = getDeviceTallys(type, samples);
		return calculate(tallies);
	}

	private DeviceValues calculate(Map<String, RunningTotal> totals) {
		DeviceValues result = new DeviceValues();
		Set<Map.Entry<String, RunningTotal>> entries = totals.entrySet();
		for (Map.Entry<String, RunningTotal> entry : entries) {
			RunningTotal deviceTally = entry.getValue();
			double average = getFormattedAverage(deviceTally);
			String deviceName = entry.getKey();
			result.add(deviceName, average);
		}
		return result;
	}

	private double getFormattedAverage(RunningTotal value) {
		Double average = value.getAverageAsDouble();
		return PerformanceCheckFormat.format(average);
	}

	private Map<String, RunningTotal> getDeviceTallys(DeviceCheck<T> type, Collection<S> samples) {
		// Keyed by name, so devices that share a name, within one sample or across several, add to
		// the same tally; the HashMap's iteration order does not matter because DeviceValues sorts
		// the results.
		Map<String, RunningTotal> totals = new HashMap<String, RunningTotal>();
		for (S sample : samples) {
			Collection<T> devices = getDeviceSample(sample);
			for (T device : devices) {
				String deviceName = nameGetter.getName(device);
				RunningTotal deviceTally = getDeviceTally(deviceName, totals);
				deviceTally.addToTotal(type.getStat(device));
			}
		}
		return totals;
	}

	/**
	 * Creates a tally the first time a name appears; if "sda" reports 10 in one sample and 30 in
	 * the next, both stats feed this one tally.
	 */
	private RunningTotal getDeviceTally(String deviceName, Map<String, RunningTotal> totals) {
		RunningTotal deviceTally = totals.get(deviceName);
		if (deviceTally == null) {
			deviceTally = new RunningTotal();
			totals.put(deviceName, deviceTally);
		}
		return deviceTally;
	}
}
