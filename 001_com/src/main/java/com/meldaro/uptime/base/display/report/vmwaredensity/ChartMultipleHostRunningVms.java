/*
 * Draws one bar chart of running VM counts for all report entities together, one bar set per host,
 * and overrides the parent's empty legend hook so the combined chart gets a legend.
 */
package com.meldaro.uptime.base.display.report.vmwaredensity;

import ChartDirector.LegendBox;
import ChartDirector.XYChart;

import com.meldaro.uptime.base.display.report.incidentpriority.BreakdownPeriodCollection;

import java.util.List;

public class ChartMultipleHostRunningVms extends RunningVmsChart {
	
	public ChartMultipleHostRunningVms() {
		multipleEntitiesRequired = true;
	}
	
	@Override
	protected XYChart getChart() {
        
		List<BreakdownPeriodCollection> allBreakdowns = getPopulatedBreakdowns();
        
        XYChart barChart = createBarChart("Total Running Virtual Machines", allBreakdowns);
		
		return barChart;
		
	}
	@Override
	protected void addLegend(XYChart barChart) {
        LegendBox legend = barChart.addLegend(40, 20, false, "", 8);
        // 0xFF000000: transparent background
        legend.setBackground(-16777216);
        // The canvas and plot area grow by the legend's laid-out height so the legend sits above
        // the plot; e.g. a 40-pixel legend gives a 670x340 canvas and a plot starting at y=73.
        int legendHeight = barChart.layoutLegend().getHeight();
        barChart.getDrawArea().setSize(670, 300 + legendHeight);
        barChart.setPlotArea(70, 33 + legendHeight , 577, 165);
		
	}
	
	
}
