/*
 * Supplies the last-day disk usage chart with an overall usage query. It then rescales the results
 * from kilobytes into a larger unit picked by the formatter, and relabels the Y axis and series
 * names to match.
 */
package com.meldaro.uptime.base.display.chart;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.report.ReportQuery;
import com.meldaro.uptime.base.util.SeriesDataKilobyteFormatter;

import java.util.List;

public class ChartDiskUsage extends LastDayChart {

	@Override
	protected ReportQuery getQueryObject() {
		super.getQueryObject();
		OverallDiskUsageLoader adhocQuery = new OverallDiskUsageLoader();
		return adhocQuery;
	}
		
	@Override
	protected List<Series> postProcessQueryResults(List<Series> results) {
		SeriesDataKilobyteFormatter formatter = new SeriesDataKilobyteFormatter();
		
		final List<Series> format = formatter.format(results);
		
		// The unit is read only after format has run, so the title reflects the unit it picked for
		// this data.
		this.chartParameters.setYAxisTitle(formatter.getNewUnit());
		
		final String newUnitAbbreviation = formatter.getNewUnitAbbreviation();
		
		
		// Example: a series named "Used (kB)" becomes "Used (X)", where X is the new abbreviation.
		// Names without "(kB)" stay unchanged, and null names are skipped.
		for (Series series : format) {
			String name = series.getFriendlyName();
			if (name != null) {
				name = name.replace("(kB)", "(" + newUnitAbbreviation + ")");
				series.setFriendlyName(name);
			}
		}
		return format;
	}
	
	@Override
	protected String getCharFriendlytName() {
		return "Disk Usage";
	}
}
