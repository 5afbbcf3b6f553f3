/*
 * Charts network interface error counts from NetworkErrorsLoader and keeps at most maxSeries
 * series through TopSeriesChooser. The y-axis title is the unit that the metadata lookup returns
 * for netstats in_errors on the current entity.
 */
package com.meldaro.uptime.base.display.chart;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.TopSeriesChooser;
import com.meldaro.uptime.base.display.queries.NetworkErrorsLoader;
import com.meldaro.uptime.base.display.report.ReportQuery;
import com.meldaro.uptime.base.erdc.metadata.ParameterMetaDataLookup;

import java.util.List;

public class ChartNetworkErrors extends ChartGenerator {

	/**
	 * Cap on how many series survive post-processing; configureChartParameters compares against it
	 * to choose the title.
	 */
	private int maxSeries = 30;
	
	@Override
	protected ReportQuery getQueryObject() {
		return new NetworkErrorsLoader();
	}
	
	@Override
	protected List<Series> postProcessQueryResults(List<Series> results) {
		TopSeriesChooser chooser = new TopSeriesChooser();	
		return chooser.chooseTopSeries(results, maxSeries);
	}
	
	@Override
	protected void configureChartParameters() {
		// With the default offset of 300 - 135 = 165, the plot's vertical extent drops to 135.
		chartParameters.setPlotYOffset(chartParameters.getPlotYOffset() - 30);
		
		ParameterMetaDataLookup lookup = new ParameterMetaDataLookup();
		String yAxisTitle = lookup.lookupUnit(getCurrentEntity(), 
											  "netstats", "in_errors");
		chartParameters.setYAxisTitle(yAxisTitle);
		
		// The "Top" title is used only when the series count equals the cap exactly, that is, when
		// the chooser cut the list down to 30.
		if (chartGraphData.getSeriesCount() == maxSeries) {
			chartParameters.setChartTitle("Network Errors (Top 10 interfaces)");
		} else {
			chartParameters.setChartTitle("Network Errors");
		}
	}

}
