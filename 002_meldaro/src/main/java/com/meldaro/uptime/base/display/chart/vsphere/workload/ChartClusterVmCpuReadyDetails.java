/*
 * Configures a line chart of the "ready" column from VmwarePerformanceVirtualMachineCpuTable for
 * ClusterComputeResource objects, with decimal formatting and a percent y axis. It differs from
 * the aggregate charts in three ways: it uses a per-VM CPU table, sets an AVERAGE method for the
 * others series and overrides the y axis unit.
 */
package com.meldaro.uptime.base.display.chart.vsphere.workload;

import com.meldaro.uptime.base.display.chart.ChartParameters;
import com.meldaro.uptime.base.util.SeriesDataDecimalFormatter;
import com.meldaro.uptime.base.util.SeriesDataFormatter;
import com.meldaro.uptime.base.util.graphingseries.GraphingSeriesFormatter;
import com.meldaro.uptime.base.util.graphingseries.GraphingSeriesFormatters;
import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceVirtualMachineCpu;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceVirtualMachineCpuTable;

public class ChartClusterVmCpuReadyDetails extends ChartDetails<VmwarePerformanceVirtualMachineCpu> {

	@Override
	protected DetailSeriesConfiguration<VmwarePerformanceVirtualMachineCpu> getDetailSeriesConfiguration() {
		final ConfigBuilder<VmwarePerformanceVirtualMachineCpu> builder = new ConfigBuilder<VmwarePerformanceVirtualMachineCpu>(new VmwarePerformanceVirtualMachineCpuTable(), "ready", ManagedObjectType.ClusterComputeResource);
		// The others series is built with AVERAGE; the aggregate-based charts leave this builder
		// option unset.
		return builder.othersCalculationMethod(DetailSeriesConfiguration.OtherSeriesCalculationMethod.AVERAGE).build();
	}

	@Override
	protected GraphingSeriesFormatter createSeriesDataFormatter(Double maxAverageYValue) {
		return GraphingSeriesFormatters.decimal(maxAverageYValue);
	}

	@Override
	protected SeriesDataFormatter getLegacySeriesDataFormatter() {
		return new SeriesDataDecimalFormatter();
	}

	@Override
	protected String getChartTitle() {
		return "Cluster VM % Ready";
	}

	@Override
	protected ChartParameters.ChartType getChartType() {
		return ChartParameters.ChartType.LINE;
	}

	@Override
	protected YAxisUnits getYAxisUnits() {
		// PERCENT replaces the inherited y axis units, while values still pass through the decimal
		// formatters.
		return YAxisUnits.PERCENT;
	}
}
