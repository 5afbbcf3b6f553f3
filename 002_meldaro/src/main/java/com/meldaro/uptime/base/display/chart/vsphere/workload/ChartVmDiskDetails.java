/*
 * Configures the virtual machine disk I/O detail chart from the disk_usage column of the aggregate
 * performance table, shown as an area chart with kilobit formatting. The ChartDetails hooks
 * overridden here return that configuration, the two formatters, the title and the chart type.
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

public class ChartVmDiskDetails extends ChartDetails<VmwarePerformanceAggregate>
{

    @Override
    protected DetailSeriesConfiguration<VmwarePerformanceAggregate> getDetailSeriesConfiguration()
    {
        ConfigBuilder<VmwarePerformanceAggregate> builder;
        builder = new ConfigBuilder<VmwarePerformanceAggregate>(
            new VmwarePerformanceAggregateTable(),
            "disk_usage",
            ManagedObjectType.VirtualMachine
        );
        // Nothing beyond the table, column and object type is set, so the others method and any
        // capacity column are left to the builder's defaults.
        return builder.build();
    }

    @Override
    protected GraphingSeriesFormatter createSeriesDataFormatter(Double maxAverageYValue)
    {
        return GraphingSeriesFormatters.kilobit(maxAverageYValue);
    }

    @Override
    protected SeriesDataFormatter getLegacySeriesDataFormatter()
    {
        // Legacy formatter uses the same kilobit units as the newer formatter above.
        return new SeriesDataKilobitFormatter();
    }

    @Override
    protected String getChartTitle()
    {
        return "Virtual Machine Disk I/O";
    }

    @Override
    protected ChartParameters.ChartType getChartType()
    {
        return ChartParameters.ChartType.AREA;
    }

}
