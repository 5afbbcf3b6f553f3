/*
 * Charts network throughput per interface. postProcessQueryResults keeps the top 20 series, looks
 * up the unit for netstats in_bytes and, unless it is pkts/s, rescales the data in place to a
 * kilobit-based unit. It stores the resulting unit in unitsToUse, which configureChartParameters
 * reads for the y-axis title, so post-processing must happen first.
 */
package com.meldaro.uptime.base.display.chart;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.TopSeriesChooser;
import com.meldaro.uptime.base.display.queries.NetworkIOLoader;
import com.meldaro.uptime.base.display.report.ReportQuery;
import com.meldaro.uptime.base.util.SeriesDataKilobitFormatter;

import java.util.List;

public class ChartNetworkIO extends ChartGenerator {
  
	/**
	 * Null until postProcessQueryResults runs; the tests read it through getUnitsToUse.
	 */
	private String unitsToUse;
	private int maxSeries = 20;
	
	@Override
	protected ReportQuery getQueryObject() {
		 NetworkIOLoader networkIOLoader = new NetworkIOLoader();
		 return networkIOLoader;
	}
	
	@Override
	protected List<Series> postProcessQueryResults(List<Series> results) {
		TopSeriesChooser chooser = new TopSeriesChooser();	
		results =  chooser.chooseTopSeries(results, maxSeries);

		// lookup is the inherited metadata lookup, which tests replace through setLookup.
		unitsToUse = lookup.lookupUnit(getCurrentEntity(),"netstats","in_bytes");
		// Putting the literal first means a null unit does not throw; it falls into the conversion
		// branch instead.
		if (!"pkts/s".equals(unitsToUse)){
			SeriesDataKilobitFormatter formatter = new SeriesDataKilobitFormatter();
			formatter.format(results);
			// The formatter decides the unit; for example, the test expects 1058013.184 to become
			// "1.01" with "Gbit/s".
			unitsToUse = formatter.getNewUnitAbbreviation();
		}	
		
		return results;
	}

	@Override
	protected void configureChartParameters() {
		chartParameters.setPlotYOffset(chartParameters.getPlotYOffset() - 30);
		
		chartParameters.setYAxisTitle(unitsToUse);
		
		if (chartGraphData.getSeriesCount() == maxSeries) {
			chartParameters.setChartTitle("Network Usage (Top 10 interfaces)");
		} else {
			chartParameters.setChartTitle("Network Usage");
		}
	}

	public String getUnitsToUse() {
		return unitsToUse;
	}
	
}
