/*
 * Draws the running-VM bar chart for one entity, titled with that host's display name.
 */
package com.meldaro.uptime.base.display.report.vmwaredensity;

import ChartDirector.XYChart;

import com.meldaro.uptime.base.display.report.incidentpriority.BreakdownPeriodCollection;

import java.util.List;

public class ChartSingleHostRunningVms extends RunningVmsChart {
	
	public ChartSingleHostRunningVms() {
		multipleEntitiesRequired = false;
	}
	@Override
	protected XYChart getChart() {
		
		List<BreakdownPeriodCollection> breakdowns = getPopulatedBreakdowns();
        
        // Only the first collection's name is used; if the list is empty, get(0) throws.
        String hostname = breakdowns.get(0).getCollectionName();
        
        return createBarChart("Virtual Machine Count for " + hostname, breakdowns);
	}
	
	
}
