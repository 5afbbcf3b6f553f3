/*
 * Describes the cluster CPU usage chart for the ChartDetails base class. Data comes from the
 * "cpu_usage" column of VmwarePerformanceAggregateTable for ClusterComputeResource objects. Values
 * are formatted as megahertz, and the result is drawn as an area chart titled "Cluster CPU Usage".
 * Each hook returns a constant or a new object, so calls keep no state.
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

public class ChartClusterCpuDetails extends ChartDetails<VmwarePerformanceAggregate> {

	@Override
	protected DetailSeriesConfiguration<VmwarePerformanceAggregate> getDetailSeriesConfiguration() {
		final ConfigBuilder<VmwarePerformanceAggregate> builder = new ConfigBuilder<VmwarePerformanceAggregate>(new VmwarePerformanceAggregateTable(), "cpu_usage", ManagedObjectType.ClusterComputeResource);
		// Adds "cpu_total" as the total column; the disk and network charts build without one.
		return builder.totalColumnName("cpu_total").build();
	}

	@Override
	protected GraphingSeriesFormatter createSeriesDataFormatter(Double maxAverageYValue) {
		return GraphingSeriesFormatters.megaHertz(maxAverageYValue);
	}

	@Override
	protected SeriesDataFormatter getLegacySeriesDataFormatter() {
		// The legacy formatter also uses megahertz, matching the unit of
		// createSeriesDataFormatter.
		return new SeriesDataMegaHertzFormatter();
	}

	@Override
	protected String getChartTitle() {
		return "Cluster CPU Usage";
	}

	@Override
	protected ChartParameters.ChartType getChartType() {
		return ChartParameters.ChartType.AREA;
	}

}
