package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.KeyValuePair;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.vmware.quicksnapshot.VirtualMachineCpuReadyWaitSeriesLoader;

import java.util.Date;
import java.util.List;

/**
 * Builds the last-day chart of CPU ready and wait time for a virtual machine. The loaded series
 * are passed through unformatted, and the fixed "%" y-axis title does not depend on getSeries
 * having run.
 */
public class LastDayVirtualMachineCpuReadyWait extends LastDayFlexChart {
	private static final String CHART_TYPE = "Virtual Machine Last Day CPU Ready And Wait Chart";

	@Override
	public String getName() {
		return "LAST_DAY_VIRTUAL_MACHINE_CPU_READY_WAIT";
	}

	@Override
	protected List<Series> getSeries(Date start, Date end) {
		VirtualMachineCpuReadyWaitSeriesLoader loader = new VirtualMachineCpuReadyWaitSeriesLoader();
		loader.setVmwareObjectId(getVmwareObjectId());
		loader.setRange(start, end);
		return loader.load();
	}

	@Override
	protected String getChartTitle() {
		return "% Wait and % Ready Time";
	}

	@Override
	protected String getChartType() {
		return CHART_TYPE;
	}

	@Override
	protected List<KeyValuePair<String, String>> getAdditionalTags() {
		return getSinglePair("yAxisTitle", "%");
	}

}
