/*
 * Builds a horizontal bar chart of mean time between failures for each entity. It runs
 * MeanTimeBetweenFailuresAccumulator through the inherited getBarChartEntries, asks for as many
 * top entries as there are entities, and converts each entity's overall average from minutes to
 * days with one decimal.
 */
package com.meldaro.uptime.base.display.report.incidentpriority;

import ChartDirector.XYChart;

public class ChartMeanTimeBetweenFailures extends MultipleEntitiesChart {
	private static final int MINUTES_IN_HOUR = 60;
	private static final int HOURS_IN_DAY = 24;

	@Override
	public XYChart getChart() {
		NonZeroBarChartEntries entries = getBarChartEntries(new MeanTimeBetweenFailuresAccumulator());
		int entityListSize = getEntityList().size();
		
		String[] labels = entries.getTopLabels(entityListSize);
		double[] data = entries.getTopData(entityListSize);
		
		String title = "Mean Time Between Failures (MTBF)";

        XYChart downtimeChart = createHorizontalBarChart(title, labels, data);
        setupYaxisForDays(downtimeChart);
        return downtimeChart;
	}

	private void setupYaxisForDays(final XYChart downtimeChart) {
        downtimeChart.yAxis().setTitle("Days");
        downtimeChart.yAxis().setMinTickInc(1);
	}
	
	@Override
	protected Double getValuesFromBreakdowns(final BreakdownPeriodCollection breakdowns) {
		// getOverallAverage yields whole minutes. For example, 4320 gives 4320/60/24 = 3.0 days,
		// and 2000 gives 1.39, which rounds to 1.4.
		return convertMinutesToDays(breakdowns.getOverallAverage());
	}

	private double convertMinutesToDays(final double minutes) {
		return roundToSingleDecimal(minutes / (double)MINUTES_IN_HOUR / (double)HOURS_IN_DAY);
	}

    private double roundToSingleDecimal(final double d) {
        return Math.round(d * 10) / 10.0;
    }

}
