/*
 * Sets up the datacenter CPU usage area chart: "cpu_usage" with "cpu_total" as its total column,
 * read from VmwarePerformanceAggregateTable for Datacenter objects and formatted in megahertz. It
 * matches the cluster CPU chart except for the managed object type and the title.
 */
package com.meldaro.uptime.base.display.chart.vsphere.workload;

import com.meldaro.uptime.base.display.chart.ChartParameters;
import com.meldaro.uptime.base.util.SeriesDataFormatter;
import com.meldaro.uptime.base.util.SeriesDataMegaHertzFormatter;
import com.meldaro.uptime.base.util.graphingseries.GraphingSeriesFormatter;
import com.meldaro.uptime.base.util.graphingseries.GraphingSeriesFormatters;
import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceAggregate;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceAggregateTable;

public class ChartDatacenterCPUDetails extends ChartDetails<VmwarePerformanceAggregate> {

	@Override
	protected DetailSeriesConfiguration<VmwarePerformanceAggregate> getDetailSeriesConfiguration() {
		// Passing ManagedObjectType.Datacenter is the only difference in the builder call from the
		// cluster CPU chart.
		final ConfigBuilder<VmwarePerformanceAggregate> builder = new ConfigBuilder<VmwarePerformanceAggregate>(new VmwarePerformanceAggregateTable(), "cpu_usage", ManagedObjectType.Datacenter);
		return builder.totalColumnName("cpu_total").build();
	}

	@Override
	protected GraphingSeriesFormatter createSeriesDataFormatter(Double maxAverageYValue) {
		// maxAverageYValue goes unchanged to the megahertz factory; the legacy formatter below
		// uses the same unit.
		return GraphingSeriesFormatters.megaHertz(maxAverageYValue);
	}

	@Override
	protected SeriesDataFormatter getLegacySeriesDataFormatter() {
		return new SeriesDataMegaHertzFormatter();
	}

	@Override
	protected String getChartTitle() {
		return "Datacenter CPU Usage";
	}

	@Override
	protected ChartParameters.ChartType getChartType() {
		return ChartParameters.ChartType.AREA;
	}

}
