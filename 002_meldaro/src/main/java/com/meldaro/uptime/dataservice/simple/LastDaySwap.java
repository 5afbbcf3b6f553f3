/*
 * Builds a dual-axis swap chart that combines swap usage with swap rate. getSeries loads the usage
 * series, rescales them with the kilobyte formatter and records the unit as the left axis title.
 * It then loads the rate series through an overridable hook. The right axis title comes from the
 * subclass, and getAdditionalTags reports both axis titles after getSeries has run.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.KeyValuePair;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.util.SeriesDataKilobyteFormatter;
import com.meldaro.uptime.vmware.quicksnapshot.SwapRateSeriesLoader;
import com.meldaro.uptime.vmware.quicksnapshot.SwapUsageSeriesLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public abstract class LastDaySwap extends LastDayFlexChart {
	private static final String CHART_TYPE = "Last Day Swap Chart";
	
	private String leftYaxisTitle;
	/**
	 * Subclasses supply this title so that it matches any rescaling they apply in
	 * getSwapRateSeries.
	 */
	protected abstract String getRightYaxisTitle();
	
	@Override
	protected List<Series> getSeries(Date start, Date end) {
		// Usage is loaded first because that call also sets leftYaxisTitle.
		List<Series> swapUsageSeries = getSwapUsageSeries(start, end);
		List<Series> swapRateSeries = getSwapRateSeries(start, end);
		
		// Usage series come before rate series in the combined list.
		List<Series> all = new ArrayList<Series>();
		all.addAll(swapUsageSeries);
		all.addAll(swapRateSeries);
		
		return all;
	}
	
	private List<Series> getSwapUsageSeries(Date start, Date end) {
		SwapUsageSeriesLoader loader = new SwapUsageSeriesLoader();
		loader.setVmwareObjectId(getVmwareObjectId());
		loader.setRange(start, end);
		List<Series> swapUsageSeries = loader.load();
		leftYaxisTitle = formatSwapUsageSeries(swapUsageSeries);
		return swapUsageSeries;
	}
	
	private String formatSwapUsageSeries(List<Series> series) {
		SeriesDataKilobyteFormatter formatter = new SeriesDataKilobyteFormatter();
		formatter.format(series);
		return formatter.getNewUnitAbbreviation();
	}
	
	/**
	 * This method returns the loader's values unscaled. Subclasses can override it to convert
	 * units.
	 */
	protected List<Series> getSwapRateSeries(Date start, Date end) {
		SwapRateSeriesLoader loader = new SwapRateSeriesLoader();
		loader.setVmwareObjectId(getVmwareObjectId());
		loader.setRange(start, end);
		return loader.load();
	}
	
	@Override
	protected String getChartTitle() {
		return "Swap Usage vs. Swap Rate";
	}

	@Override
	protected String getChartType() {
		return CHART_TYPE;
	}

	@Override
	protected List<KeyValuePair<String, String>> getAdditionalTags() {
		// Both tags are built only after getSeries has run, so the left axis title reflects the
		// formatted usage series.
		return Arrays.asList(
				getPair("yAxisTitle", leftYaxisTitle), 
				getPair("rightYaxisTitle", getRightYaxisTitle()));
	}
}
