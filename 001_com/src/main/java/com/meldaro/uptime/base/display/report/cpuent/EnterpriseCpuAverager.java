/*
 * Adds each sample's total CPU to its host's accumulator, and also to the filtered total when the
 * sample time falls within daily hours.
 */
package com.meldaro.uptime.base.display.report.cpuent;

public class EnterpriseCpuAverager extends AggregateAverager {

	@Override
	protected void addToRunningTotals(SampleAggregateInfo sample)
	{
		AggregateDataAccumulator accumulator = getAccumulator(sample.getHostId());

		Integer cpuValue = sample.getTotalCpu();

		accumulator.addToTotal(cpuValue);

		if (isWithinDailyHours(sample.getSampleTime()))
		{
			accumulator.addToFiltered(cpuValue);
		}
	}
}
