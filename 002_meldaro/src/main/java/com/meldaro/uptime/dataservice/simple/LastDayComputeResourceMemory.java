/*
 * Builds the last-day memory chart for a compute resource. getSeries loads the series for the
 * requested range and rescales them with the kilobyte formatter. The formatter's unit abbreviation
 * is kept in yAxisTitle, which getAdditionalTags later reports. That order holds because the base
 * class calls getSeries before getAdditionalTags.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.KeyValuePair;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.util.SeriesDataKilobyteFormatter;
import com.meldaro.uptime.vmware.quicksnapshot.ComputeResourceMemorySeriesLoader;

import java.util.Date;
import java.util.List;

public class LastDayComputeResourceMemory extends LastDayFlexChart {
	/**
	 * This "MB" value shows only if getAdditionalTags runs before format has replaced it.
	 */
	private String yAxisTitle = "MB";
	
	@Override
	public String getName() {
		return "LAST_DAY_COMPUTE_RESOURCE_MEMORY";
	}

	@Override
	protected List<Series> getSeries(Date start, Date end) {
		List<Series> s = loadSeries(start, end);
		format(s);		
		return s;
	}
	
	private List<Series> loadSeries(Date start, Date end) {
		ComputeResourceMemorySeriesLoader loader = new ComputeResourceMemorySeriesLoader();
		loader.setVmwareObjectId(getVmwareObjectId());
		loader.setRange(start, end);
		return loader.load();
	}
	
	private void format(List<Series> series) {
		SeriesDataKilobyteFormatter f = new SeriesDataKilobyteFormatter();
		f.format(series);
		// The abbreviation reflects whatever scale the formatter chose for these values.
		yAxisTitle = f.getNewUnitAbbreviation();
	}

	@Override
	protected String getChartTitle() {
		return "Memory Usage";
	}

	@Override
	protected String getChartType() {
		return "Compute Resource Last Day Memory Chart";
	}

	@Override
	protected List<KeyValuePair<String, String>> getAdditionalTags() {
		return getSinglePair("yAxisTitle", yAxisTitle);
	}

}
