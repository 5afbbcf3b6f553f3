/*
 * Draws a horizontal "Incident Top 20" bar chart from the first 20 non-zero IncidentAccumulator
 * entries, with whole-number ticks on the value axis.
 */
package com.meldaro.uptime.base.display.report.incidentpriority;

import ChartDirector.XYChart;

@SuppressWarnings("boxing")
public class ChartTop20Incident extends MultipleEntitiesChart {

	@Override
	public XYChart getChart() {
		NonZeroBarChartEntries entries = getBarChartEntries(new IncidentAccumulator());
		String[] labels = entries.getTopLabels(20);
		double[] data = entries.getTopData(20);
		XYChart barChart = createHorizontalBarChart("Incident Top 20", labels, data);
		barChart.yAxis().setMinTickInc(1);
		return barChart;
	}
}
