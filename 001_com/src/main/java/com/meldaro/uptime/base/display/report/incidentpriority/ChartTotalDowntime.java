/*
 * Fills breakdown periods through a DowntimeAccumulator and draws them as the "Total Downtime" bar
 * chart in minutes.
 */
package com.meldaro.uptime.base.display.report.incidentpriority;

import ChartDirector.XYChart;

public class ChartTotalDowntime extends AggregatedEntitiesChart {
	@Override
	public XYChart getChart() {
		BreakdownPeriodCollection breakdowns = fillInBreakdowns(new DowntimeAccumulator());
		XYChart barChart = createBarChart("Total Downtime", breakdowns);
		barChart.yAxis().setTitle("min");
		return barChart;
	}
}
