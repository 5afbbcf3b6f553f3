/*
 * Turns the list of service time samples for one disk into a DiskServiceTime. The average, max and
 * min come from a RunningTotal, and the value at the configured percentile rank comes from a
 * PercentileCalculator.
 */
package com.meldaro.uptime.base.display.report.filesystemtime;

import com.meldaro.uptime.base.display.report.cpuent.RunningTotal;

import java.util.List;

public class DiskServiceTimeConverter {
	/**
	 * Must be set before convert is given a non-empty list, because the calculator divides this
	 * value and a null would fail on unboxing.
	 */
	private Double percentileRank;

	public DiskServiceTime convert(List<Long> values) {
		DiskServiceTime serviceTime = new DiskServiceTime();
		RunningTotal runningTotal = new RunningTotal();
		for(Long value: values) {
			runningTotal.addToTotal(value);
		}
		serviceTime.setAverageTime(runningTotal.getAverageAsDouble());
		serviceTime.setMaxTime(runningTotal.getMaxValue());
		serviceTime.setMinTime(runningTotal.getMinValue());
		// The calculator sorts the list it is given in place, so the caller's list comes back
		// sorted.
		populatePercentile(serviceTime, values);
		return serviceTime;
	}
	
	private void populatePercentile(DiskServiceTime serviceTime, List<Long> values) {
		PercentileCalculator calculator = new PercentileCalculator();
		calculator.setValues(values);
		Double percentileTime = calculator.calculatePercentile(percentileRank);
		serviceTime.setPercentileTime(percentileTime);
	}

	public void setPercentileRank(Double percentileRank) {
		this.percentileRank = percentileRank;
	}
}
