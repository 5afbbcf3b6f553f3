/*
 * Defines the cluster network I/O area chart: the "network_usage" column of
 * VmwarePerformanceAggregateTable for ClusterComputeResource objects, shown with kilobyte
 * formatting. Each override returns a constant or a new object, and the class has no fields.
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

public class ChartClusterNetworkDetails extends ChartDetails<VmwarePerformanceAggregate> {

	@Override
	protected DetailSeriesConfiguration<VmwarePerformanceAggregate> getDetailSeriesConfiguration() {
		final ConfigBuilder<VmwarePerformanceAggregate> builder = new ConfigBuilder<VmwarePerformanceAggregate>(new VmwarePerformanceAggregateTable(), "network_usage", ManagedObjectType.ClusterComputeResource);
		// Only the usage column is set; no total column is named, unlike in the CPU and memory
		// charts.
		return builder.build();
	}

	@Override
	protected GraphingSeriesFormatter createSeriesDataFormatter(Double maxAverageYValue) {
		// maxAverageYValue goes straight to the kilobyte factory; the datacenter network chart
		// uses kilobits instead.
		return GraphingSeriesFormatters.kilobyte(maxAverageYValue);
	}

	@Override
	protected SeriesDataFormatter getLegacySeriesDataFormatter() {
		return new SeriesDataKilobyteFormatter();
	}

	@Override
	protected String getChartTitle() {
		return "Cluster Network I/O";
	}

	@Override
	protected ChartParameters.ChartType getChartType() {
		return ChartParameters.ChartType.AREA;
	}
}
