/*
 * Describes the datacenter memory usage area chart: "memory_usage" paired with the "memory_total"
 * total column, read from VmwarePerformanceAggregateTable for Datacenter objects and formatted in
 * kilobytes. Apart from ManagedObjectType.Datacenter and the title, it is the same as the cluster
 * memory chart.
 */
package com.meldaro.uptime.base.display.chart.vsphere.workload;

import com.meldaro.uptime.base.display.chart.ChartParameters;
import com.meldaro.uptime.base.util.SeriesDataFormatter;
import com.meldaro.uptime.base.util.SeriesDataKilobyteFormatter;
import com.meldaro.uptime.base.util.graphingseries.GraphingSeriesFormatter;
import com.meldaro.uptime.base.util.graphingseries.GraphingSeriesFormatters;
import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceAggregate;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceAggregateTable;

public class ChartDatacenterMemoryDetails extends ChartDetails<VmwarePerformanceAggregate> {

	@Override
	protected DetailSeriesConfiguration<VmwarePerformanceAggregate> getDetailSeriesConfiguration() {
		final ConfigBuilder<VmwarePerformanceAggregate> builder = new ConfigBuilder<VmwarePerformanceAggregate>(new VmwarePerformanceAggregateTable(), "memory_usage", ManagedObjectType.Datacenter);
		// The total column pairs with the usage column as in the CPU charts; the disk and network
		// charts leave it out.
		return builder.totalColumnName("memory_total").build();
	}

	@Override
	protected GraphingSeriesFormatter createSeriesDataFormatter(Double maxAverageYValue) {
		return GraphingSeriesFormatters.kilobyte(maxAverageYValue);
	}

	@Override
	protected SeriesDataFormatter getLegacySeriesDataFormatter() {
		// Both formatters use kilobytes, so graphed and legacy output share one unit.
		return new SeriesDataKilobyteFormatter();
	}

	@Override
	protected String getChartTitle() {
		return "Datacenter Memory Usage";
	}

	@Override
	protected ChartParameters.ChartType getChartType() {
		return ChartParameters.ChartType.AREA;
	}

}
