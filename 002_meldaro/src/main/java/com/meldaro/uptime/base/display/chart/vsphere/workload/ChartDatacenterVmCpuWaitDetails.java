/*
 * Charts the "wait" column of the virtual machine CPU table as a line chart, passing
 * ManagedObjectType.Datacenter to ConfigBuilder as the child type under the current entity. Values
 * are formatted with the decimal formatters, built from the largest average Y value. The Y-axis
 * carries a fixed "%" title instead of a formatter's unit.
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

public class ChartDatacenterVmCpuWaitDetails extends ChartDetails<VmwarePerformanceVirtualMachineCpu> {

    @Override
    protected DetailSeriesConfiguration<VmwarePerformanceVirtualMachineCpu> getDetailSeriesConfiguration() {
        ConfigBuilder<VmwarePerformanceVirtualMachineCpu> builder = new ConfigBuilder<>(new VmwarePerformanceVirtualMachineCpuTable(), "wait", ManagedObjectType.Datacenter);
        // AVERAGE replaces the builder's SUM default for the others calculation, so these
        // percentage values are averaged rather than added. No total column is set, so no capacity
        // column is configured.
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
        return "Datacenter VM % Wait";
    }

    @Override
    protected ChartParameters.ChartType getChartType() {
        return ChartParameters.ChartType.LINE;
    }

    @Override
    protected YAxisUnits getYAxisUnits() {
        // With PERCENT, ChartDetails writes "%" as the Y-axis title, so the decimal formatter's
        // unit abbreviation is not used for the axis.
        return YAxisUnits.PERCENT;
    }
}
