/*
 * Builds the settings for the "Cluster VM % Wait" line chart, which reads the "wait" column of
 * VmwarePerformanceVirtualMachineCpuTable for ClusterComputeResource objects. Values go through
 * decimal formatters and the y axis is in percent. Apart from the column and the title, these
 * settings match the ready-time chart.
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

public class ChartClusterVmCpuWaitDetails extends ChartDetails<VmwarePerformanceVirtualMachineCpu> {

	@Override
	protected DetailSeriesConfiguration<VmwarePerformanceVirtualMachineCpu> getDetailSeriesConfiguration() {
		final ConfigBuilder<VmwarePerformanceVirtualMachineCpu> builder = new ConfigBuilder<VmwarePerformanceVirtualMachineCpu>(new VmwarePerformanceVirtualMachineCpuTable(), "wait", ManagedObjectType.ClusterComputeResource);
		// Sets AVERAGE as the others calculation method instead of leaving the builder default in
		// place.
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
		return "Cluster VM % Wait";
	}

	@Override
	protected ChartParameters.ChartType getChartType() {
		return ChartParameters.ChartType.LINE;
	}

	@Override
	protected YAxisUnits getYAxisUnits() {
		// Overrides the inherited y axis units with PERCENT; decimal formatting of the values
		// stays the same.
		return YAxisUnits.PERCENT;
	}
}
