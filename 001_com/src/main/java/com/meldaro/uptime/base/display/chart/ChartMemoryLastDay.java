package com.meldaro.uptime.base.display.chart;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.queries.FreeMemorySeriesQuery;
import com.meldaro.uptime.base.display.report.ReportQuery;
import com.meldaro.uptime.base.util.SeriesDataKilobyteFormatter;

import java.util.List;

/**
 * Memory used chart.
 */
public class ChartMemoryLastDay extends LastDayChart {

	@Override
	protected ReportQuery getQueryObject() {
		// The base result is null and not used. The free-memory query is built here instead.
		super.getQueryObject();
		FreeMemorySeriesQuery adhocQuery = new FreeMemorySeriesQuery();
		// With free memory hidden, the query reports used memory, which matches the chart name.
		adhocQuery.setShowFreeMemory(false);
		return adhocQuery;
	}

	/**
	 * Convert the data to a readable unit to display on the graph.
	 * @param results The initial, unformatted data from the database
	 * @return Filtered/converted data.
	 */
	@Override
	protected List<Series> postProcessQueryResults(List<Series> results) {
		SeriesDataKilobyteFormatter formatter = new SeriesDataKilobyteFormatter();
		// The raw values are scaled by 1024 before unit conversion. The chosen unit then becomes
		// the axis title and replaces "(MB)" in the series names.
		formatter.setPreconvertAdjustment(1024);

		List<Series> format = formatter.format(results);
		chartParameters.setYAxisTitle(formatter.getNewUnit());
		String newUnitAbbreviation = formatter.getNewUnitAbbreviation();
		for(Series series : format){
			String name = series.getFriendlyName();
			if(name != null){
				// Only names containing "(MB)" change. Others keep their names as they are.
				name = name.replace("(MB)", "(" + newUnitAbbreviation + ")");
				series.setFriendlyName(name);
			}
		}
		return format;
	}

	@Override
	protected String getCharFriendlytName() {
		return "Memory Used";
	}

}
