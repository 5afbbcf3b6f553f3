/*
 * Defines the vApp network I/O detail chart by overriding the ChartDetails hooks. It reads
 * network_usage from the aggregate table for VirtualApp objects, formats values in kilobits and
 * draws an area chart. Apart from the column name and the title, it makes the same choices as the
 * vApp disk chart.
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

public class ChartVappNetworkDetails extends ChartDetails<VmwarePerformanceAggregate>  {

    @Override
    protected DetailSeriesConfiguration<VmwarePerformanceAggregate> getDetailSeriesConfiguration() {
        // Sets no total column and no others-series method, so build() uses only the table, column
        // and VirtualApp type.
        ConfigBuilder<VmwarePerformanceAggregate> builder = new ConfigBuilder<>(
                new VmwarePerformanceAggregateTable(),
                "network_usage",
                ManagedObjectType.VirtualApp);
        return builder.build();
    }

    /**
     * The maximum average y value passes straight to the kilobit factory. Keep it matched with
     * SeriesDataKilobitFormatter in the legacy hook.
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
        return "vApp Network I/O";
    }

    @Override
    protected ChartParameters.ChartType getChartType() {
        return ChartParameters.ChartType.AREA;
    }
}
