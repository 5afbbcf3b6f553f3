/*
 * Describes the per-VM "wait" chart: values from the wait column of the virtual machine CPU sample
 * table, drawn as lines on a percent axis and formatted as decimals. The ChartDetails hooks
 * overridden here hand over the series configuration, both formatters, the title, the line chart
 * type and the axis units.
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

public class ChartVmCpuWaitDetails extends ChartDetails<VmwarePerformanceVirtualMachineCpu> {

    @Override
    protected DetailSeriesConfiguration<VmwarePerformanceVirtualMachineCpu> getDetailSeriesConfiguration() {
        ConfigBuilder<VmwarePerformanceVirtualMachineCpu> builder;
        builder = new ConfigBuilder<VmwarePerformanceVirtualMachineCpu>(
            new VmwarePerformanceVirtualMachineCpuTable(),
            "wait",
            ManagedObjectType.VirtualMachine
        );
        // Averaging instead of summing the leftover VMs keeps the Others line a percentage; three
        // VMs waiting 10, 20 and 60 percent give an Others value of 30 rather than 90.
        return builder.othersCalculationMethod(DetailSeriesConfiguration.OtherSeriesCalculationMethod.AVERAGE).build();
    }

    @Override
    protected GraphingSeriesFormatter createSeriesDataFormatter(Double maxAverageYValue) {
        // Decimal formatter built from the largest average Y value the caller passes in.
        return GraphingSeriesFormatters.decimal(maxAverageYValue);
    }

    @Override
    protected SeriesDataFormatter getLegacySeriesDataFormatter() {
        return new SeriesDataDecimalFormatter();
    }

    @Override
    protected String getChartTitle() {
        return "Virtual Machine VM % Wait";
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
