/*
 * Draws a horizontal bar chart of mean time between failures per entity, in days. The overridden
 * getValuesFromBreakdowns turns each entity's overall average from minutes into days rounded to
 * one decimal. The chart is allowed as many bars as there are entities.
 */
package com.meldaro.uptime.base.display.report.incidentpriority;

import ChartDirector.XYChart;

@SuppressWarnings("boxing")
public class ChartMeanTimeBetweenFailures extends MultipleEntitiesChart {
	private final int MINUTES_IN_HOUR = 60;
	private final int HOURS_IN_DAY = 24;

	@Override
	public XYChart getChart() {
		NonZeroBarChartEntries entries = getBarChartEntries(new MeanTimeBetweenFailuresAccumulator());
		// The entity count is the cap, so no entity is cut off, unlike the top-20 charts.
		int entityListSize = getEntityList().size();
		String[] labels = entries.getTopLabels(entityListSize);
		double[] data = entries.getTopData(entityListSize);
		String title = "Mean Time Between Failures (MTBF)";
		XYChart downtimeChart = createHorizontalBarChart(title, labels, data);
		setupYaxisForDays(downtimeChart);
		return downtimeChart;
	}

	private void setupYaxisForDays(XYChart downtimeChart) {
		downtimeChart.yAxis().setTitle("Days");
		downtimeChart.yAxis().setMinTickInc(1);
	}

	@Override
	protected Double getValuesFromBreakdowns(BreakdownPeriodCollection breakdowns) {
		// convert minutes into days
		double overallAverage = breakdowns.getOverallAverage();
		return convertMinutesToDays(overallAverage);
	}

	private double convertMinutesToDays(double minutes) {
		// For example, 2000 minutes is 33.33 hours, which is 1.389 days and rounds to 1.4.
		double hours = minutes / MINUTES_IN_HOUR;
		double days = hours / HOURS_IN_DAY;
		return roundToSingleDecimal(days);
	}

	private double roundToSingleDecimal(double d) {
		double x = 10;
		// Math.round(13.89) gives 14; dividing by the double x gives 1.4 rather than an integer.
		return Math.round(d * x) / x;
	}
}
