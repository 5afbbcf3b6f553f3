/*
 * Defines the chart of per-VM CPU ready for resource pools. It reads the ready column of the
 * virtual machine CPU table for ResourcePool objects, formats values as plain decimals and draws
 * lines on a percent y-axis. Unlike the charts that read the aggregate table, it also sets how the
 * others series is computed and overrides getYAxisUnits.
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

public class ChartResourcePoolVmCpuReadyDetails extends ChartDetails<VmwarePerformanceVirtualMachineCpu> {

    @Override
    protected DetailSeriesConfiguration<VmwarePerformanceVirtualMachineCpu> getDetailSeriesConfiguration() {
        ConfigBuilder<VmwarePerformanceVirtualMachineCpu> builder = new ConfigBuilder<>(
                new VmwarePerformanceVirtualMachineCpuTable(),
                "ready", ManagedObjectType.ResourcePool);
        // Sets AVERAGE as the others-series method. None of the aggregate-table charts in this
        // package set one.
        return builder.othersCalculationMethod(DetailSeriesConfiguration.OtherSeriesCalculationMethod.AVERAGE).build();
    }

    /**
     * Uses decimal formatting because these values are percentages rather than sizes or rates. It
     * is paired with SeriesDataDecimalFormatter in the legacy hook.
     */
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
        return "Resource Pool VM % Ready";
    }

    @Override
    protected ChartParameters.ChartType getChartType() {
        return ChartParameters.ChartType.LINE;
    }

    /**
     * Overridden to PERCENT. Charts here that leave this hook alone get whatever ChartDetails
     * returns.
     */
    @Override
    protected YAxisUnits getYAxisUnits() {
        return YAxisUnits.PERCENT;
    }
}
