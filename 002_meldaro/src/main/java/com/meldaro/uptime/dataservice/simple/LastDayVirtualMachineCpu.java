/*
 * Builds the last-day CPU chart for a virtual machine. The loaded series are returned without
 * rescaling, so the y-axis title is always the fixed "MHz", and no per-instance state links
 * getSeries to getAdditionalTags.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.KeyValuePair;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.vmware.quicksnapshot.VirtualMachineCpuSeriesLoader;

import java.util.Date;
import java.util.List;

public class LastDayVirtualMachineCpu extends LastDayFlexChart {

	@Override
	public String getName() {
		return "LAST_DAY_VIRTUAL_MACHINE_CPU";
	}

	@Override
	protected List<Series> getSeries(Date start, Date end) {
		VirtualMachineCpuSeriesLoader loader = new VirtualMachineCpuSeriesLoader();
		loader.setVmwareObjectId(getVmwareObjectId());
		loader.setRange(start, end);
		return loader.load();
	}

	@Override
	protected String getChartTitle() {
		return "CPU Usage";
	}

	@Override
	protected String getChartType() {
		return "Virtual Machine Last Day CPU Chart";
	}

	@Override
	protected List<KeyValuePair<String, String>> getAdditionalTags() {
		return getSinglePair("yAxisTitle", "MHz");
	}

}
