/*
 * Defines the vApp CPU usage detail chart through the ChartDetails hooks. It reads cpu_usage from
 * the aggregate table for VirtualApp objects, names cpu_total as the total column, formats values
 * in megahertz and draws an area chart. It matches the virtual machine CPU chart except for the
 * object type and the title.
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

public class ChartVappCpuDetails extends ChartDetails<VmwarePerformanceAggregate> {

    @Override
    protected DetailSeriesConfiguration<VmwarePerformanceAggregate> getDetailSeriesConfiguration() {
        ConfigBuilder<VmwarePerformanceAggregate> builder = new ConfigBuilder<>(
                new VmwarePerformanceAggregateTable(),
                "cpu_usage",
                ManagedObjectType.VirtualApp);
        // Passes cpu_total to totalColumnName before build(), as the memory charts do with
        // memory_total. The I/O charts set no total column.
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
        return "vApp CPU Usage";
    }

    @Override
    protected ChartParameters.ChartType getChartType() {
        return ChartParameters.ChartType.AREA;
    }
}
