package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.KeyValuePair;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.util.SeriesDataKilobyteFormatter;
import com.meldaro.uptime.vmware.quicksnapshot.VirtualMachineMemorySeriesLoader;

import java.util.Date;
import java.util.List;

public class LastDayVirtualMachineMemory extends LastDayFlexChart {
	/**
	 * Stays null until formatSeriesAndSetYAxis runs during getSeries.
	 */
	private String yAxisLabel;

	@Override
	public String getName() {
		return "LAST_DAY_VIRTUAL_MACHINE_MEMORY";
	}

	@Override
	protected List<Series> getSeries(Date start, Date end) {
		VirtualMachineMemorySeriesLoader loader = new VirtualMachineMemorySeriesLoader();
		loader.setVmwareObjectId(getVmwareObjectId());
		loader.setRange(start, end);
		List<Series> series = loader.load();
		// The series are scaled in place before they are returned, and the chosen unit is recorded
		// for the axis title.
		formatSeriesAndSetYAxis(series);
		
		return series;
	}

	private void formatSeriesAndSetYAxis(List<Series> series) {
		SeriesDataKilobyteFormatter formatter = new SeriesDataKilobyteFormatter();
		formatter.format(series);
		// This takes getNewUnit rather than getNewUnitAbbreviation, which the other
		// kilobyte-formatted charts here use, so the label text comes from that method.
		yAxisLabel = formatter.getNewUnit();
	}

	@Override
	protected String getChartTitle() {
		return "Memory Usage";
	}

	@Override
	protected String getChartType() {
		return "Virtual Machine Last Day Memory Chart";
	}

	@Override
	protected List<KeyValuePair<String, String>> getAdditionalTags() {
		return getSinglePair("yAxisTitle", yAxisLabel);
	}

}
