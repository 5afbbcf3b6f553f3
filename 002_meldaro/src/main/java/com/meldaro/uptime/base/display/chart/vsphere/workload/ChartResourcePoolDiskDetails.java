/*
 * Defines the resource-pool disk I/O detail chart by overriding the ChartDetails hooks with fixed
 * choices. It reads the aggregate table's disk_usage column for ResourcePool objects, formats
 * values in kilobits and draws an area chart. It keeps no state, so each hook returns a new object
 * or a constant.
 */
package com.meldaro.uptime.base.display.chart.vsphere.workload;

import com.meldaro.uptime.base.display.chart.ChartParameters;
import com.meldaro.uptime.base.util.SeriesDataFormatter;
import com.meldaro.uptime.base.util.SeriesDataKilobitFormatter;
import com.meldaro.uptime.base.util.graphingseries.GraphingSeriesFormatter;
import com.meldaro.uptime.base.util.graphingseries.GraphingSeriesFormatters;
import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceAggregate;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceAggregateTable;

public class ChartResourcePoolDiskDetails extends ChartDetails<VmwarePerformanceAggregate> {

    @Override
    protected DetailSeriesConfiguration<VmwarePerformanceAggregate> getDetailSeriesConfiguration() {
        // Sets no total column, unlike the memory chart for resource pools, so build() runs on the
        // table, column and object type alone.
        ConfigBuilder<VmwarePerformanceAggregate> builder = new ConfigBuilder<>(
                new VmwarePerformanceAggregateTable(),
                "disk_usage",
                ManagedObjectType.ResourcePool);
        return builder.build();
    }

    /**
     * maxAverageYValue goes to the kilobit factory unchanged. Keep this in step with the
     * SeriesDataKilobitFormatter in the legacy hook so that both paths show the same unit.
     */
    @Override
    protected GraphingSeriesFormatter createSeriesDataFormatter(Double maxAverageYValue) {
        return GraphingSeriesFormatters.kilobit(maxAverageYValue);
    }

    @Override
    protected SeriesDataFormatter getLegacySeriesDataFormatter() {
        return new SeriesDataKilobitFormatter();
    }

    @Override
    protected String getChartTitle() {
        return "Resource Pool Disk I/O";
    }

    @Override
    protected ChartParameters.ChartType getChartType() {
        return ChartParameters.ChartType.AREA;
    }
}
