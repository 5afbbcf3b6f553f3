/*
 * Defines the vApp memory usage detail chart through the ChartDetails hooks. It reads memory_usage
 * from the aggregate table for VirtualApp objects, names memory_total as the total column, formats
 * values in kilobytes and draws an area chart. It keeps no state between calls.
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

public class ChartVappMemoryDetails extends ChartDetails<VmwarePerformanceAggregate> {

    @Override
    protected DetailSeriesConfiguration<VmwarePerformanceAggregate> getDetailSeriesConfiguration() {
        ConfigBuilder<VmwarePerformanceAggregate> builder = new ConfigBuilder<>(
                new VmwarePerformanceAggregateTable(),
                "memory_usage",
                ManagedObjectType.VirtualApp);
        // Passes memory_total to totalColumnName, as the resource-pool memory chart does. The disk
        // and network charts skip this step.
        return builder.totalColumnName("memory_total")
                .build();
    }

    /**
     * Uses kilobytes rather than the kilobits of the I/O charts. It is paired with
     * SeriesDataKilobyteFormatter in the legacy hook so that both paths use the same unit.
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
        return "vApp Memory Usage";
    }

    @Override
    protected ChartParameters.ChartType getChartType() {
        return ChartParameters.ChartType.AREA;
    }
}
