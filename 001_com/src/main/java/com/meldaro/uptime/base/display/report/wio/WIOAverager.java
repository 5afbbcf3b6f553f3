/*
 * Feeds each sample's wait I/O value into its host's accumulator, skipping samples whose time
 * falls outside the configured daily hours. The inherited averaging turns those totals into
 * per-host results.
 */
package com.meldaro.uptime.base.display.report.wio;

import com.meldaro.uptime.base.display.report.cpuent.AggregateAverager;
import com.meldaro.uptime.base.display.report.cpuent.AggregateDataAccumulator;
import com.meldaro.uptime.base.display.report.cpuent.SampleAggregateInfo;

public class WIOAverager extends AggregateAverager {
	protected void addToRunningTotals(SampleAggregateInfo info) {
		if (!isWithinDailyHours(info.getSampleTime())) return;
		AggregateDataAccumulator accumulator = getAccumulator(info.getHostId());
		accumulator.addToWio(info.getCpuWio());
		addAccumulator(accumulator);
	}
}
