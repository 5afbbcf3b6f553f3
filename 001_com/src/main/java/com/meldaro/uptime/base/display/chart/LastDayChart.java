/*
 * Base for small "last 24 hours" line charts, where subclasses supply only a friendly name.
 * getQueryObject swaps in an EmptyReportQuery when the "noMetricData" parameter is present.
 * Otherwise it first sets a one-day window and then defers to the parent query. The overrides
 * shrink the chart, fix its colours, title and legend, and leave the legend height adjustment out.
 * The no-data text also checks the same parameter to pick its wording.
 */
package com.meldaro.uptime.base.display.chart;

import ChartDirector.LegendBox;
import ChartDirector.XYChart;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.report.ReportQuery;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public abstract class LastDayChart extends ChartGenerator {

	@Override
	protected ReportQuery getQueryObject() {
		if (isNoMetricData()) {
			return new EmptyReportQuery();
		}

		// Dates must be set before super.getQueryObject(), so the parent query is built with this
		// one-day window.
		setStartAndEndDates();
		return super.getQueryObject();
	}

	private boolean isNoMetricData() {
		Map<String, String> allParameters = getParameters().getMiscellaneous();
		String noMetricParameter = allParameters.get("noMetricData");

		// Only the key's presence counts: any value, even an empty one, marks the metric as not
		// applicable.
		return noMetricParameter != null;
	}

	@Override
	protected XYChart getBaseChart(ChartParameters parameters,
			List<Series> seriesList) {
		XYChart chart = super.getBaseChart(parameters, seriesList);

		chart.getDrawArea().setBgColor(0xABCDEFA);

		return chart;
	}

	@Override
	protected void configureChartParameters() {
		chartParameters.setChartXSize(330);
		chartParameters.setChartYSize(120);

		chartParameters.setColours(new int[] {0x00FF33, 0xFF3333, 0x6666FF});
		chartParameters.setLabelFormat("{value|hh:nn}");
		chartParameters.setPlotAreaY(20);
		chartParameters.setPlotYOffset(60);
		chartParameters.setTransparentBackground(true);
		chartParameters.setType(ChartParameters.ChartType.LINE);
		// A subclass name of "CPU" gives the title "CPU - last 24 hours".
		chartParameters.setChartTitle(getCharFriendlytName()
				+ " - last 24 hours");
		chartParameters.setPlotXOffset(250);
	}

	protected abstract String getCharFriendlytName();

	@Override
	protected ChartParameters adjustForLegendHeightLine(
			ChartParameters parameters, int heightAdjustment) {
		// The parameters are returned unchanged, so the parent's legend-height adjustment is not
		// applied to these charts.
		return parameters;
	}

	@Override
	protected void addTitle(XYChart chart, String graphTitle) {
		chart.addTitle(graphTitle, "Arial Bold", 10);
	}

	@Override
	protected void addLegend(XYChart chart) {
		LegendBox legend = chart.addLegend(40, 10, false, "", 8);
		legend.setBackground(0xFF000000);
	}

	@Override
	protected void setNoDataMessage(XYChart chart) {
		chart.addText(80, 70, getNoDataMessage(), "", 10, 0);
	}

	private String getNoDataMessage() {
		if (isNoMetricData()) {
			return "This metric is not applicable.";
		}

		return "No data available";
	}

	@Override
	protected void setMinimalDataMessage(XYChart chart) {
		chart.addText(80, 70, "Minimal data available", "", 10,
				0);
	}

	@Override
	protected void setMinimalOrEmptyMessageOnSeries(List<Series> seriesList) {
	}

	/**
	 * Start is one calendar day before now and end is a second, separate reading of now. Across a
	 * daylight-saving change, the window can differ from exactly 24 hours.
	 */
	protected void setStartAndEndDates() {
		Calendar start = Calendar.getInstance();
		start.add(Calendar.DAY_OF_MONTH, -1);
		setStart(start);

		setEnd(Calendar.getInstance());
	}

}
