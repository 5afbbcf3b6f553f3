/*
 * Defines the chart of per-VM CPU wait for vApps. It reads the wait column of the virtual machine
 * CPU table for VirtualApp objects, formats values as decimals and draws lines on a percent
 * y-axis. Apart from the column name and the title, it matches the vApp CPU ready chart.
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

public class ChartVappVmCpuWaitDetails extends ChartDetails<VmwarePerformanceVirtualMachineCpu> {

    @Override
    protected DetailSeriesConfiguration<VmwarePerformanceVirtualMachineCpu> getDetailSeriesConfiguration() {
        ConfigBuilder<VmwarePerformanceVirtualMachineCpu> builder = new ConfigBuilder<>(
                new VmwarePerformanceVirtualMachineCpuTable(),
                "wait", ManagedObjectType.VirtualApp);
        // Sets AVERAGE as the others-series method, as the other CPU ready and wait charts do.
        // None of the aggregate-table charts set one.
        return builder.othersCalculationMethod(DetailSeriesConfiguration.OtherSeriesCalculationMethod.AVERAGE).build();
    }

    /**
     * Uses decimal formatting, paired with SeriesDataDecimalFormatter in the legacy hook. The
     * percent unit is supplied separately by getYAxisUnits.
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
        return "vApp VM % Wait";
    }

    @Override
    protected ChartParameters.ChartType getChartType() {
        return ChartParameters.ChartType.LINE;
    }

    /**
     * Overridden to PERCENT. Charts that do not override this hook take the ChartDetails result.
     */
    @Override
    protected YAxisUnits getYAxisUnits() {
        return YAxisUnits.PERCENT;
    }
}
