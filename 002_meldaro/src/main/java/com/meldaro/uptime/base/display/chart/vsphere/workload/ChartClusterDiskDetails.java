/*
 * Supplies the settings for the cluster disk I/O area chart: the "disk_usage" column of
 * VmwarePerformanceAggregateTable for ClusterComputeResource objects. Both the graphing and the
 * legacy formatter show values as kilobits. The overrides hold no fields and return fixed values
 * or new objects on each call.
 */
package com.meldaro.uptime.base.display.chart.vsphere.workload;

import com.meldaro.uptime.base.display.chart.ChartParameters;
import com.meldaro.uptime.base.util.SeriesDataFormatter;
import com.meldaro.uptime.base.util.SeriesDataKilobitFormatter;
import com.meldaro.uptime.base.util.graphingseries.GraphingSeriesFormatter;
import com.meldaro.uptime.base.util.graphingseries.GraphingSeriesFormatters;
import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceAggregate;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceAggregateTable;

public class ChartClusterDiskDetails extends ChartDetails<VmwarePerformanceAggregate> {

	@Override
	protected DetailSeriesConfiguration<VmwarePerformanceAggregate> getDetailSeriesConfiguration() {
		final ConfigBuilder<VmwarePerformanceAggregate> builder = new ConfigBuilder<VmwarePerformanceAggregate>(new VmwarePerformanceAggregateTable(), "disk_usage", ManagedObjectType.ClusterComputeResource);
		// No total column or others method is set, so whatever the builder defaults to applies.
		return builder.build();
	}

	@Override
	protected GraphingSeriesFormatter createSeriesDataFormatter(Double maxAverageYValue) {
		// maxAverageYValue is handed unchanged to the kilobit formatter factory.
		return GraphingSeriesFormatters.kilobit(maxAverageYValue);
	}

	@Override
	protected SeriesDataFormatter getLegacySeriesDataFormatter() {
		return new SeriesDataKilobitFormatter();
	}

	@Override
	protected String getChartTitle() {
		return "Cluster Disk I/O";
	}

	@Override
	protected ChartParameters.ChartType getChartType() {
		return ChartParameters.ChartType.AREA;
	}

}
