/*
 * Feeds the sys and usr CPU values of in-hours samples into the per-host accumulators that
 * AggregateAverager manages. Wio and total CPU are not accumulated here.
 */
package com.meldaro.uptime.base.display.report.cpuratio;

import com.meldaro.uptime.base.display.report.cpuent.AggregateAverager;
import com.meldaro.uptime.base.display.report.cpuent.AggregateDataAccumulator;
import com.meldaro.uptime.base.display.report.cpuent.SampleAggregateInfo;

public class CpuUtilizationAverager extends AggregateAverager {
	@Override
	protected void addToRunningTotals(SampleAggregateInfo info){
		// Out-of-hours samples return before any accumulator is fetched, so they change nothing.
		if (!isWithinDailyHours(info.getSampleTime())) {
			return;
		}
		
		AggregateDataAccumulator ada = getAccumulator(info.getHostId()); 

		//add to the running totals
		ada.addToSys(info.getCpuSys()); 
		ada.addToUsr(info.getCpuUsr());
		
		// The updated accumulator is handed back to the averager after both values are added.
		addAccumulator(ada);
	}
}
