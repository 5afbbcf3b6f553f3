/*
 * Test double that ignores the objective and returns the summary last passed to setSloSummary, or
 * null if none was set.
 */
package com.meldaro.uptime.base.display.report.sla;

import com.meldaro.uptime.base.entity.sla.ServiceLevelObjective;
import com.meldaro.uptime.sla.SloSummary;
import com.meldaro.uptime.sla.SloSummaryCalculator;

public class FakeSloSummaryCalculator extends SloSummaryCalculator {
	
	private SloSummary sloSummary;

	@Override
	public SloSummary calculateSloSummary(ServiceLevelObjective objective) {
		return sloSummary;
	}


	public void setSloSummary(SloSummary sloSummary) {
		this.sloSummary = sloSummary;
	}
		

	
}
