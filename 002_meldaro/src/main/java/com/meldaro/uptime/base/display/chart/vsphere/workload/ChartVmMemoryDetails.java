/*
 * Configures the virtual machine memory usage chart: the memory_usage column of the aggregate
 * performance table for each VM, drawn as an area chart with kilobyte formatting. Its overrides
 * give ChartDetails the series configuration, the formatters, the title and the chart type.
 */
package com.meldaro.uptime.base.display.chart.vsphere.workload;

import com.meldaro.uptime.base.display.chart.ChartParameters;
import com.meldaro.uptime.base.util.SeriesDataFormatter;
import com.meldaro.uptime.base.util.SeriesDataKilobyteFormatter;
import com.meldaro.uptime.base.util.graphingseries.GraphingSeriesFormatter;
import com.meldaro.uptime.base.util.graphingseries.GraphingSeriesFormatters;
import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceAggregate;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceAggregateTable;

public class ChartVmMemoryDetails extends ChartDetails<VmwarePerformanceAggregate> {

    @Override
    protected DetailSeriesConfiguration<VmwarePerformanceAggregate> getDetailSeriesConfiguration() {
        ConfigBuilder<VmwarePerformanceAggregate> builder;
        builder = new ConfigBuilder<VmwarePerformanceAggregate>(
            new VmwarePerformanceAggregateTable(),
            "memory_usage",
            ManagedObjectType.VirtualMachine
        );
        // Also names memory_total as the total column, the only chart here that gives the builder
        // a second column; the others method keeps the builder's default.
        return builder.totalColumnName("memory_total").build();
    }

    @Override
    protected GraphingSeriesFormatter createSeriesDataFormatter(Double maxAverageYValue) {
        // Kilobyte rather than kilobit units here, matching the legacy formatter below.
        return GraphingSeriesFormatters.kilobyte(maxAverageYValue);
    }

    @Override
    protected SeriesDataFormatter getLegacySeriesDataFormatter() {
        return new SeriesDataKilobyteFormatter();
    }

    @Override
    protected String getChartTitle() {
        return "Virtual Machine Memory Usage";
    }

    @Override
    protected ChartParameters.ChartType getChartType() {
        return ChartParameters.ChartType.AREA;
    }

}
