package com.meldaro.uptime.base.display.report.incidentpriority;

import ChartDirector.Chart;
import ChartDirector.TrendLayer;
import ChartDirector.XYChart;

import java.awt.Color;

public class ChartMeanTimeToRepair extends AggregatedEntitiesChart {

	@Override
	public XYChart getChart() {
		BreakdownPeriodCollection breakdowns = fillInBreakdowns(new MeanTimeToRepairAccumulator());
		return createLineChart(breakdowns);
	}

	@SuppressWarnings("boxing")
	private XYChart createLineChart(BreakdownPeriodCollection breakdowns) {
		String[] labels = breakdowns.getLabels();
		double[] data = breakdowns.getAverageValues();
		// Create an XYChart object of size 670 x 300 pixels
		XYChart chart = new XYChart(670, 300);
		// Set the plot area at (70, 25) and of size 585 x 165 pixels
		chart.setPlotArea(70, 25, 585, 165);
		// Add a title to the chart
		chart.addTitle("Mean Time to Repair (MTTR)");
		// Rotate the labels on the x axis
		chart.xAxis().setLabels(labels).setFontAngle(90);
		chart.yAxis().setTitle("min");
		// if there is no data, inform the user that there is a problem but don't kill the report
		// don't want to stop the report
		if (noData(data) || allDataZeros(data)) {
			chart.addText(200, 95, "No data available for this time period", "", 12, 0);
			return chart;
		}
		// A single point cannot make a line or trend, so one value is treated as too little data.
		if (minimalData(data)) {
			chart.addText(200, 95, "Minimal data available for this time period", "", 12, 0);
			return chart;
		}

		// Add a line layer using the given data
		chart.addLineLayer(data);
		// The trend line is drawn over the same averages as the line layer.
		TrendLayer trendLayer = chart.addTrendLayer(data, Chart.CColor(Color.BLACK), "Trend Line");
		trendLayer.setLineWidth(2);
		return chart;
	}

	private boolean noData(double[] data) {
		return data.length == 0;
	}

	private boolean allDataZeros(double[] data) {
		for (double d : data) {
			if (d != 0) { return false; }
		}
		return true;
	}

	private boolean minimalData(double[] data) {
		return data.length <= 1;
	}
}
