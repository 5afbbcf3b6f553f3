/*
 * Configures the virtual machine network I/O chart from the network_usage column of the aggregate
 * performance table, as an area chart with kilobit formatting; each override answers one
 * ChartDetails hook.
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

public class ChartVmNetworkDetails extends ChartDetails<VmwarePerformanceAggregate>
{

    @Override
    protected DetailSeriesConfiguration<VmwarePerformanceAggregate> getDetailSeriesConfiguration()
    {
        ConfigBuilder<VmwarePerformanceAggregate> builder;
        builder = new ConfigBuilder<VmwarePerformanceAggregate>(
            new VmwarePerformanceAggregateTable(),
            "network_usage",
            ManagedObjectType.VirtualMachine
        );
        // Only the table, the column and the child object type are given; the others method and
        // the capacity column stay at whatever the builder defaults to.
        return builder.build();
    }

    @Override
    protected GraphingSeriesFormatter createSeriesDataFormatter(Double maxAverageYValue)
    {
        // Kilobit formatter built from the largest average Y value, paired with the kilobit legacy
        // formatter below.
        return GraphingSeriesFormatters.kilobit(maxAverageYValue);
    }

    @Override
    protected SeriesDataFormatter getLegacySeriesDataFormatter()
    {
        return new SeriesDataKilobitFormatter();
    }

    @Override
    protected String getChartTitle()
    {
        return "Virtual Machine Network I/O";
    }

    @Override
    protected ChartParameters.ChartType getChartType()
    {
        return ChartParameters.ChartType.AREA;
    }

}
