/*
 * Defines the chart of per-VM CPU ready for vApps. It reads the ready column of the virtual
 * machine CPU table for VirtualApp objects, formats values as decimals and draws lines on a
 * percent y-axis. Unlike the vApp charts that read the aggregate table, it sets the others-series
 * method and overrides getYAxisUnits.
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

public class ChartVappVmCpuReadyDetails extends ChartDetails<VmwarePerformanceVirtualMachineCpu> {

    @Override
    protected DetailSeriesConfiguration<VmwarePerformanceVirtualMachineCpu> getDetailSeriesConfiguration() {
        ConfigBuilder<VmwarePerformanceVirtualMachineCpu> builder = new ConfigBuilder<>(
                new VmwarePerformanceVirtualMachineCpuTable(),
                "ready", ManagedObjectType.VirtualApp);
        // Sets AVERAGE as the others-series method, as the resource-pool CPU ready chart does. The
        // aggregate-table charts set no method here.
        return builder.othersCalculationMethod(DetailSeriesConfiguration.OtherSeriesCalculationMethod.AVERAGE).build();
    }

    /**
     * Uses decimal formatting because these values are percentages. It is paired with the
     * SeriesDataDecimalFormatter returned by the one-line legacy hook below.
     */
    @Override
    protected GraphingSeriesFormatter createSeriesDataFormatter(Double maxAverageYValue) {
        return GraphingSeriesFormatters.decimal(maxAverageYValue);
    }

    @Override
    protected SeriesDataFormatter getLegacySeriesDataFormatter() { return new SeriesDataDecimalFormatter(); }

    @Override
    protected String getChartTitle() {
        return "vApp VM % Ready";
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
