/*
 * Defines the virtual machine CPU usage detail chart through the ChartDetails hooks. It reads
 * cpu_usage from the aggregate table for VirtualMachine objects, names cpu_total as the total
 * column, formats values in megahertz and draws an area chart. It keeps no state, so each hook
 * returns a new object or a constant.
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

public class ChartVmCpuDetails extends ChartDetails<VmwarePerformanceAggregate> {

    @Override
    protected DetailSeriesConfiguration<VmwarePerformanceAggregate> getDetailSeriesConfiguration() {
        ConfigBuilder<VmwarePerformanceAggregate> builder = new ConfigBuilder<>(
                new VmwarePerformanceAggregateTable(),
                "cpu_usage", ManagedObjectType.VirtualMachine);
        // Passes cpu_total to totalColumnName, as the vApp CPU chart does. Only the managed object
        // type differs between these two configurations.
        return builder.totalColumnName("cpu_total")
                .build();
    }

    /**
     * Uses megahertz for this CPU quantity. It is paired with SeriesDataMegaHertzFormatter in the
     * legacy hook so that both paths show the same unit.
     */
    @Override
    protected GraphingSeriesFormatter createSeriesDataFormatter(Double maxAverageYValue) {
        return GraphingSeriesFormatters.megaHertz(maxAverageYValue);
    }

    @Override
    protected SeriesDataFormatter getLegacySeriesDataFormatter() {
        return new SeriesDataMegaHertzFormatter();
    }

    @Override
    protected String getChartTitle() {
        return "Virtual Machine CPU Usage";
    }

    @Override
    protected ChartParameters.ChartType getChartType() {
        return ChartParameters.ChartType.AREA;
    }
}
