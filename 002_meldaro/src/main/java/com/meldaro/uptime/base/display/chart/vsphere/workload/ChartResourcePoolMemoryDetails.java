/*
 * Defines the resource-pool memory usage detail chart through the ChartDetails hooks. It reads
 * memory_usage from the aggregate table for ResourcePool objects, names memory_total as the total
 * column, formats values in kilobytes and draws an area chart. It holds no state, so each call
 * builds its configuration afresh.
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

public class ChartResourcePoolMemoryDetails extends ChartDetails<VmwarePerformanceAggregate> {

    @Override
    protected DetailSeriesConfiguration<VmwarePerformanceAggregate> getDetailSeriesConfiguration() {
        ConfigBuilder<VmwarePerformanceAggregate> builder = new ConfigBuilder<>(
                new VmwarePerformanceAggregateTable(),
                "memory_usage",
                ManagedObjectType.ResourcePool);
        // Unlike the disk and network charts for resource pools, this one passes memory_total to
        // totalColumnName before build().
        return builder.totalColumnName("memory_total")
                .build();
    }

    /**
     * Uses kilobytes rather than the kilobits of the I/O charts. It matches the
     * SeriesDataKilobyteFormatter returned by the legacy hook.
     */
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
        return "Resource Pool Memory Usage";
    }

    @Override
    protected ChartParameters.ChartType getChartType() {
        return ChartParameters.ChartType.AREA;
    }
}
