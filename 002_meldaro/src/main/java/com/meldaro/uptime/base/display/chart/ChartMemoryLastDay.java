/*
 * Charts memory used over the last day: the query is built with free memory turned off, then the
 * results are rescaled to a larger unit. The y-axis title and the series names are updated to
 * match that unit.
 */
package com.meldaro.uptime.base.display.chart;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.queries.FreeMemorySeriesQuery;
import com.meldaro.uptime.base.display.report.ReportQuery;
import com.meldaro.uptime.base.util.SeriesDataKilobyteFormatter;

import java.util.List;

public class ChartMemoryLastDay extends LastDayChart {

	@Override
	protected ReportQuery getQueryObject() {
		// The base method returns null, so its result is discarded.
		super.getQueryObject();
		FreeMemorySeriesQuery adhocQuery = new FreeMemorySeriesQuery();
		adhocQuery.setShowFreeMemory(false);
		return adhocQuery;
	}

	@Override
	protected List<Series> postProcessQueryResults(List<Series> results) {
		SeriesDataKilobyteFormatter formatter = new SeriesDataKilobyteFormatter();
		formatter.setPreconvertAdjustment(1024.0);
		List<Series> format = formatter.format(results);
		
		// Setting the axis title here, during genData, means it is in place before getBaseChart
		// reads it.
		chartParameters.setYAxisTitle(formatter.getNewUnit());
		String newUnitAbbreviation = formatter.getNewUnitAbbreviation();
		
		for (Series series : format) {
			String name = series.getFriendlyName();
			if (name != null) {
				// A name containing "(MB)" gets the formatter's unit abbreviation in its place;
				// other names stay as they are, and null names are skipped.
				name = name.replace("(MB)", "(" + newUnitAbbreviation + ")");
				series.setFriendlyName(name);
			}
		}
		
		return format;
	}

	@Override
	protected String getCharFriendlyName() {
		return "Memory Used";
	}
}
