/*
 * Turns one VMware advanced-memory sample into the number for a single swap or zero-memory check,
 * and supplies the naming strings a rule shows for that check. getStat picks the computation by
 * constant: swap used is converted to megabytes, swap rate adds the in and out rates, and zero
 * memory is passed through. A missing input gives null rather than a number. Every naming getter
 * delegates to the CheckTypeHelper built for each constant from its four constructor strings.
 */
package com.meldaro.uptime.erdc.perfcheck.rules.hostsystem.advancedmemory;

import com.meldaro.uptime.base.util.Kilobyte;
import com.meldaro.uptime.erdc.perfcheck.rules.hostsystem.CheckType;
import com.meldaro.uptime.erdc.perfcheck.rules.hostsystem.CheckTypeHelper;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceAdvancedMemory;

public enum AdvancedMemoryCheckType implements CheckType<VmwarePerformanceAdvancedMemory> {

	SwapUsage("Swap Usage", "swap", "Usage", "MB"),
	SwapRate("Swap Rate", "swap", "Swap Rate", "KBps"),
	Zero("Zero Memory", "usedMemory", "Zero Memory", "KB");

	private final CheckTypeHelper checkTypeHelper;

	private AdvancedMemoryCheckType(String displayName, String metricTypeName, String metricName, String units) {
		this.checkTypeHelper = new CheckTypeHelper(displayName, metricTypeName, metricName, units);
	}

	@Override
	public Long getStat(VmwarePerformanceAdvancedMemory deviceSample) {
		// Each constant has its own case here, so a constant added without a case falls through
		// and gets null.
		switch (this) {
			case SwapUsage:
				Long swapUsed = deviceSample.getSwapUsed();
				return toMegabytes(swapUsed);
			case SwapRate:
				return getSwapRate(deviceSample);
			case Zero:
				return deviceSample.getZero();
		}
		return null;
	}

	private Long getSwapRate(VmwarePerformanceAdvancedMemory deviceSample) {
		Long swapRateIn = deviceSample.getSwapRateIn();
		Long swapRateOut = deviceSample.getSwapRateOut();
		// Both directions must be present: in 50 and out 40 give 90, but a null on either side
		// gives null, never a one-sided sum.
		if (swapRateIn != null && swapRateOut != null) {
			return swapRateIn + swapRateOut;
		} else {
			return null;
		}
	}

	/**
	 * Null passes through unconverted, so a sample with no swap-used value yields null instead of
	 * failing in the conversion.
	 */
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
