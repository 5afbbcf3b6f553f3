/*
 * Charts the memory_usage column of the aggregate performance table for HostSystem children of the
 * current entity as an area chart. Because the builder gets memory_total as its total column, the
 * loaded data can carry a capacity series, which ChartDetails draws as the chart total.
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

public class ChartHostSystemMemoryDetails extends ChartDetails<VmwarePerformanceAggregate> {
    @Override
    protected DetailSeriesConfiguration<VmwarePerformanceAggregate> getDetailSeriesConfiguration() {
        ConfigBuilder<VmwarePerformanceAggregate> builder = new ConfigBuilder<>(new VmwarePerformanceAggregateTable(), "memory_usage", ManagedObjectType.HostSystem);
        // The others calculation keeps the builder's SUM default. The Y-axis stays AUTO, so its
        // title comes from the kilobyte formatter's unit abbreviation.
        return builder.totalColumnName("memory_total").build();
    }

    @Override
    protected GraphingSeriesFormatter createSeriesDataFormatter(Double maxAverageYValue) {
        return GraphingSeriesFormatters.kilobyte(maxAverageYValue);
    }

    @Override
    protected SeriesDataFormatter getLegacySeriesDataFormatter() {
        return new SeriesDataKilobyteFormatter();
    }

    @Override
    protected String getChartTitle() {
        return "ESX Server Memory Usage";
    }

    @Override
    protected ChartParameters.ChartType getChartType() {
        return ChartParameters.ChartType.AREA;
    }
}
