/*
 * Builds the last-day CPU chart for a compute resource. getSeries loads the CPU series for the
 * range and rescales the values with the MHz formatter, which also picks the unit. The chosen unit
 * is stored in yAxisTitle, and getAdditionalTags reads it afterwards. The title is only correct
 * because LastDayFlexChart.getResultSet calls getSeries before it evaluates getAdditionalTags.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.KeyValuePair;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.util.SeriesDataMegaHertzFormatter;
import com.meldaro.uptime.vmware.quicksnapshot.ComputeResourceCpuSeriesLoader;

import java.util.Date;
import java.util.List;

public class LastDayComputeResourceCpu extends LastDayFlexChart {
	/**
	 * Holds the default unit until format replaces it with the formatter's abbreviation.
	 */
	private String yAxisTitle = "MHz";
	
	@Override
	public String getName() {
		return "LAST_DAY_COMPUTE_RESOURCE_CPU";
	}

	@Override
	protected List<Series> getSeries(Date start, Date end) {
		List<Series> s = loadSeries(start, end);
		format(s);		
		return s;
	}

	private List<Series> loadSeries(Date start, Date end) {
		ComputeResourceCpuSeriesLoader loader = new ComputeResourceCpuSeriesLoader();
		loader.setVmwareObjectId(getVmwareObjectId());
		loader.setRange(start, end);
		return loader.load();
	}

	private void format(List<Series> series) {
		SeriesDataMegaHertzFormatter f = new SeriesDataMegaHertzFormatter();
		f.format(series);
		// Records the unit the formatter scaled to, so the axis label matches the rescaled
		// numbers.
		yAxisTitle = f.getNewUnitAbbreviation();
	}
	
	@Override
	protected String getChartTitle() {
		return "CPU Usage";
	}

	@Override
	protected String getChartType() {
		return "Compute Resource Last Day CPU Chart";
	}

	@Override
	protected List<KeyValuePair<String, String>> getAdditionalTags() {
		return getSinglePair("yAxisTitle", yAxisTitle);
	}

}
