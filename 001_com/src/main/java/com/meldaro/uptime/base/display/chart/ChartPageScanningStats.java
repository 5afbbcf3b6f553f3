/*
 * Draws page scanning rates in three dimensions with a "num/s" axis and a narrower plot than the
 * default.
 */
package com.meldaro.uptime.base.display.chart;

import com.meldaro.uptime.base.display.queries.PageScanningStatsLoader;
import com.meldaro.uptime.base.display.report.ReportQuery;

public class ChartPageScanningStats extends ChartGenerator {

	@Override
	public ReportQuery getQueryObject() {
		return new PageScanningStatsLoader();
	}
	
	@Override
	protected void configureChartParameters() {
		chartParameters.setYAxisTitle("num/s");
		chartParameters.setChartTitle("Page Scanning Stats");
		chartParameters.setThreeDimensions(true);
		int plotXOffset = chartParameters.getPlotXOffset();
		// With the default offset of 670 - 85 = 585, the plot's horizontal extent becomes 545.
		chartParameters.setPlotXOffset(plotXOffset - 40);
	}

}
