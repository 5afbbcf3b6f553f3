/*
 * Defines the vApp disk I/O detail chart by overriding the ChartDetails hooks. It reads the
 * aggregate table's disk_usage column for VirtualApp objects, formats values in kilobits and draws
 * an area chart. It differs from the resource-pool disk chart only in the object type and the
 * title.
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

public class ChartVappDiskDetails extends ChartDetails<VmwarePerformanceAggregate> {

    @Override
    protected DetailSeriesConfiguration<VmwarePerformanceAggregate> getDetailSeriesConfiguration() {
        // Sets no total column and no others-series method, so the table, column and VirtualApp
        // type alone define the configuration.
        ConfigBuilder<VmwarePerformanceAggregate> builder = new ConfigBuilder<>(
                new VmwarePerformanceAggregateTable(),
                "disk_usage",
                ManagedObjectType.VirtualApp);
        return builder.build();
    }

    /**
     * Passes the maximum average y value unchanged to the kilobit factory. Keep it in step with
     * the SeriesDataKilobitFormatter in the legacy hook.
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
        return "vApp Disk I/O";
    }

    @Override
    protected ChartParameters.ChartType getChartType() {
        return ChartParameters.ChartType.AREA;
    }
}
