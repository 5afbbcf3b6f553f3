/*
 * Tells the shared accumulator how VM count samples map onto breakdown periods: a sample belongs
 * to each period whose range contains its sample time, and it contributes its VM count as the
 * value.
 */
package com.meldaro.uptime.base.display.report.vmwaredensity;

import com.meldaro.uptime.base.display.report.incidentpriority.Accumulator;
import com.meldaro.uptime.base.display.report.incidentpriority.BreakdownPeriod;

import java.util.Date;

public class VmCountAccumulator extends Accumulator<VirtualMachineCount> {

	@Override
	protected boolean accept(BreakdownPeriod breakdown, VirtualMachineCount item) {
		Date sampletime = item.getSampletime();
		return breakdown.dateFallsWithin(sampletime);
	}

	@Override
	protected double getValue(BreakdownPeriod breakdown, VirtualMachineCount item) {
		return item.getCount();
	}

}
