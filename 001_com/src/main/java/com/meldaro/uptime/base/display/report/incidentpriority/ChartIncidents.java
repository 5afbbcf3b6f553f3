/*
 * Fills breakdown periods through an IncidentAccumulator and draws them as the "Incidents" bar
 * chart, with y-axis ticks of at least 1 because counts are whole numbers.
 */
package com.meldaro.uptime.base.display.report.incidentpriority;

import ChartDirector.XYChart;

public class ChartIncidents extends AggregatedEntitiesChart {

	@Override
	public XYChart getChart() {
		BreakdownPeriodCollection breakdowns = fillInBreakdowns(new IncidentAccumulator());
		XYChart barChart = createBarChart("Incidents", breakdowns);
		barChart.yAxis().setMinTickInc(1);
		return barChart;
	}
}
