/*
 * Builds the last-day network I/O chart. getSeries loads the network I/O series, rescales them
 * with the kilobyte formatter, and records the chosen unit with "ps" appended. getAdditionalTags
 * reports that title after the base class has called getSeries.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.KeyValuePair;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.util.SeriesDataKilobyteFormatter;
import com.meldaro.uptime.vmware.quicksnapshot.NetworkIoSeriesLoader;

import java.util.Date;
import java.util.List;

public class LastDayNetworkIo extends LastDayFlexChart {
	private static final String CHART_TYPE = "Last Day Network I/O";
	
	/**
	 * Stays null until format runs, because getAdditionalTags has no fallback.
	 */
	private String yAxisTitle;
	
	@Override
	public String getName() {
		return "LAST_DAY_NETWORK_IO";
	}

	@Override
	protected List<Series> getSeries(Date start, Date end) {
		List<Series> networkIoSeries = getNetworkIoSeries(start, end);
		format(networkIoSeries);
		return networkIoSeries;
	}
	
	private List<Series> getNetworkIoSeries(Date start, Date end) {
		NetworkIoSeriesLoader loader = new NetworkIoSeriesLoader();
		loader.setVmwareObjectId(getVmwareObjectId());
		loader.setRange(start, end);
		return loader.load();
	}
	
	private void format(List<Series> networkIoSeries) {
		SeriesDataKilobyteFormatter formatter = new SeriesDataKilobyteFormatter();
		formatter.format(networkIoSeries);
		// The suffix turns the unit into a rate. If the formatter picks "KB", the title is "KBps".
		yAxisTitle = formatter.getNewUnitAbbreviation() + "ps";
	}

	@Override
	protected String getChartTitle() {
		return "Network I/O Rate";
	}

	@Override
	protected String getChartType() {
		return CHART_TYPE;
	}

	@Override
	protected List<KeyValuePair<String, String>> getAdditionalTags() {
		return getSinglePair("yAxisTitle", yAxisTitle);
	}

}
