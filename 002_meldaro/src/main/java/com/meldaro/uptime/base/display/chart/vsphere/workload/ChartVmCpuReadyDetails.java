/*
 * Describes one workload detail chart: the per-VM "ready" values from the virtual machine CPU
 * sample table, drawn as lines on a percent axis with decimal number formatting. Each method
 * overrides a protected hook of ChartDetails and supplies one part of the chart: the series
 * configuration, the formatters, the title, the chart type or the axis units.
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

public class ChartVmCpuReadyDetails extends ChartDetails<VmwarePerformanceVirtualMachineCpu> {

    @Override
    protected DetailSeriesConfiguration<VmwarePerformanceVirtualMachineCpu> getDetailSeriesConfiguration() {
        ConfigBuilder<VmwarePerformanceVirtualMachineCpu> builder;
        builder = new ConfigBuilder<VmwarePerformanceVirtualMachineCpu>(
            new VmwarePerformanceVirtualMachineCpuTable(),
            "ready",
            ManagedObjectType.VirtualMachine
        );
        // The series left over after the top ones are averaged into Others rather than summed, so
        // Others stays on the same percent scale as a single VM; two VMs at 30 and 50 give 40, not
        // 80.
        return builder.othersCalculationMethod(DetailSeriesConfiguration.OtherSeriesCalculationMethod.AVERAGE).build();
    }

    @Override
    protected GraphingSeriesFormatter createSeriesDataFormatter(Double maxAverageYValue) {
        return GraphingSeriesFormatters.decimal(maxAverageYValue);
    }

    @Override
    protected SeriesDataFormatter getLegacySeriesDataFormatter() {
        // A new decimal formatter is made on each call, matching the decimal formatter built
        // above.
        return new SeriesDataDecimalFormatter();
    }

    @Override
    protected String getChartTitle() {
        return "Virtual Machine VM % Ready";
    }

    @Override
    protected ChartParameters.ChartType getChartType() {
        return ChartParameters.ChartType.LINE;
    }

    @Override
    protected YAxisUnits getYAxisUnits() {
        return YAxisUnits.PERCENT;
    }

}
