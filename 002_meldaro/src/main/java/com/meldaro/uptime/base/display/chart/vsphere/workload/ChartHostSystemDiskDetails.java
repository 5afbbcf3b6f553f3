/*
 * Charts the disk_usage column of the aggregate performance table for HostSystem children of the
 * current entity as an area chart. Values are formatted with the kilobit formatters.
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

public class ChartHostSystemDiskDetails extends ChartDetails<VmwarePerformanceAggregate> {
    @Override
    protected DetailSeriesConfiguration<VmwarePerformanceAggregate> getDetailSeriesConfiguration() {
        ConfigBuilder<VmwarePerformanceAggregate> builder = new ConfigBuilder<>(new VmwarePerformanceAggregateTable(), "disk_usage", ManagedObjectType.HostSystem);
        // No total column is given, so no capacity column is configured and the others calculation
        // keeps the SUM default. Under AUTO the Y-axis title comes from the kilobit formatter's
        // unit abbreviation.
        return builder.build();
    }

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
        return "ESX Server Disk I/O";
    }

    @Override
    protected ChartParameters.ChartType getChartType() {
        return ChartParameters.ChartType.AREA;
    }
}
