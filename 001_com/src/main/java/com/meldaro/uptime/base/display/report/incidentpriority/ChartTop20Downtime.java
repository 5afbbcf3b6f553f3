/*
 * Draws a horizontal "Downtime Top 20" bar chart in minutes from the first 20 labels and values of
 * the non-zero entries a DowntimeAccumulator produces.
 */
package com.meldaro.uptime.base.display.report.incidentpriority;

import ChartDirector.XYChart;

@SuppressWarnings("boxing")
public class ChartTop20Downtime extends MultipleEntitiesChart {

	@Override
	protected XYChart getChart() {
		NonZeroBarChartEntries entries = getBarChartEntries(new DowntimeAccumulator());
		String[] labels = entries.getTopLabels(20);
		double[] data = entries.getTopData(20);
		XYChart downtimeChart = createHorizontalBarChart("Downtime Top 20", labels, data);
		downtimeChart.yAxis().setTitle("Minutes");
		return downtimeChart;
	}
}
