/*
 * Charts overall network I/O for the last day. getQueryObject calls the parent only for its
 * last-day parameter setup and discards that result in favour of an OverallNetworkIoQuery.
 * Post-processing converts units as ChartNetworkIO does, but without trimming series, and it sets
 * the y-axis title itself.
 */
package com.meldaro.uptime.base.display.chart;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.report.ReportQuery;
import com.meldaro.uptime.base.util.SeriesDataKilobitFormatter;

import java.util.List;

public class ChartNetworkIoLastDay extends LastDayChart {
	@Override
	protected ReportQuery getQueryObject() {
		//Set last day parameters
		super.getQueryObject();
	
		OverallNetworkIoQuery adhocQuery = new OverallNetworkIoQuery();
		return adhocQuery;
	}
	
	@Override
	protected List<Series> postProcessQueryResults(List<Series> results) {
				
		String unitsToUse = lookup.lookupUnit(getCurrentEntity(), "netstats", "in_bytes");
		if (!"pkts/s".equals(unitsToUse)){
			SeriesDataKilobitFormatter formatter = new SeriesDataKilobitFormatter();
			formatter.format(results);
			unitsToUse = formatter.getNewUnitAbbreviation();
		}	
		
		// The axis title is set here, during post-processing, because the unit is known only after
		// the formatter runs.
		chartParameters.setYAxisTitle(unitsToUse);

		return results;
	}
	
	@Override
	protected String getCharFriendlytName() {
		return "Network I/O";
	}

}
