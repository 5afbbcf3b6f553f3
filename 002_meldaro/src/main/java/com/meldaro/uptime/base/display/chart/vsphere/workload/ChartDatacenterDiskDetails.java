/*
 * Provides the datacenter disk I/O area chart settings: the "disk_usage" column of
 * VmwarePerformanceAggregateTable for Datacenter objects, formatted in kilobits. It mirrors the
 * cluster disk chart, with a different managed object type and title.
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

public class ChartDatacenterDiskDetails extends ChartDetails<VmwarePerformanceAggregate> {

	@Override
	protected DetailSeriesConfiguration<VmwarePerformanceAggregate> getDetailSeriesConfiguration() {
		final ConfigBuilder<VmwarePerformanceAggregate> builder = new ConfigBuilder<VmwarePerformanceAggregate>(new VmwarePerformanceAggregateTable(), "disk_usage", ManagedObjectType.Datacenter);
		// Builds with only the usage column, so neither a total column nor an others method is
		// set.
		return builder.build();
	}

	@Override
	protected GraphingSeriesFormatter createSeriesDataFormatter(Double maxAverageYValue) {
		return GraphingSeriesFormatters.kilobit(maxAverageYValue);
	}

	@Override
	protected SeriesDataFormatter getLegacySeriesDataFormatter() {
		// A fresh kilobit formatter per call keeps the legacy output in the same unit as the
		// graphing formatter.
		return new SeriesDataKilobitFormatter();
	}

	@Override
	protected String getChartTitle() {
		return "Datacenter Disk I/O";
	}

	@Override
	protected ChartParameters.ChartType getChartType() {
		return ChartParameters.ChartType.AREA;
	}

}
