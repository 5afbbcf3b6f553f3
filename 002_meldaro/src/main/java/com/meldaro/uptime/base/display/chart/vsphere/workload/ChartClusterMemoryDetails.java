/*
 * Configures the cluster memory usage area chart. It reads "memory_usage" from
 * VmwarePerformanceAggregateTable for ClusterComputeResource objects and formats values as
 * kilobytes for both graphing and legacy output. Like the cluster CPU chart, it pairs the usage
 * column with a total column.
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

public class ChartClusterMemoryDetails extends ChartDetails<VmwarePerformanceAggregate> {

	@Override
	protected DetailSeriesConfiguration<VmwarePerformanceAggregate> getDetailSeriesConfiguration() {
		final ConfigBuilder<VmwarePerformanceAggregate> builder = new ConfigBuilder<VmwarePerformanceAggregate>(new VmwarePerformanceAggregateTable(), "memory_usage", ManagedObjectType.ClusterComputeResource);
		// "memory_total" is the total column here, in the same way the CPU charts pair "cpu_usage"
		// with "cpu_total".
		return builder.totalColumnName("memory_total").build();
	}

	@Override
	protected GraphingSeriesFormatter createSeriesDataFormatter(Double maxAverageYValue) {
		return GraphingSeriesFormatters.kilobyte(maxAverageYValue);
	}

	@Override
	protected SeriesDataFormatter getLegacySeriesDataFormatter() {
		// A new kilobyte formatter is returned per call, matching the kilobyte graphing formatter
		// above.
		return new SeriesDataKilobyteFormatter();
	}

	@Override
	protected String getChartTitle() {
		return "Cluster Memory Usage";
	}

	@Override
	protected ChartParameters.ChartType getChartType() {
		return ChartParameters.ChartType.AREA;
	}
}
