/*
 * Builds the last-day disk I/O chart. getSeries loads the disk I/O series and rescales them with
 * the kilobyte formatter. It then stores the chosen unit with "ps" appended as the axis title,
 * which getAdditionalTags reports once the base class has called getSeries.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.KeyValuePair;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.util.SeriesDataKilobyteFormatter;
import com.meldaro.uptime.vmware.quicksnapshot.DiskIoSeriesLoader;

import java.util.Date;
import java.util.List;

public class LastDayDiskIo extends LastDayFlexChart {
	private static final String CHART_TYPE = "Last Day Disk I/O";
	
	/**
	 * Stays null until format runs, since there is no default value.
	 */
	private String yAxisTitle;
	
	@Override
	public String getName() {
		return "LAST_DAY_DISK_IO";
	}

	@Override
	protected List<Series> getSeries(Date start, Date end) {
		List<Series> diskIoSeries = getDiskIoSeries(start, end);
		format(diskIoSeries);
		return diskIoSeries;
	}

	private List<Series> getDiskIoSeries(Date start, Date end) {
		DiskIoSeriesLoader loader = new DiskIoSeriesLoader();
		loader.setVmwareObjectId(getVmwareObjectId());
		loader.setRange(start, end);
		return loader.load();
	}

	private void format(List<Series> diskIoSeries) {
		SeriesDataKilobyteFormatter formatter = new SeriesDataKilobyteFormatter();
		formatter.format(diskIoSeries);
		// The "ps" suffix makes a per-second rate label. If the formatter picks "MB", the title
		// becomes "MBps".
		yAxisTitle = formatter.getNewUnitAbbreviation() + "ps";
	}

	@Override
	protected String getChartTitle() {
		return "Disk I/O Rate";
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
