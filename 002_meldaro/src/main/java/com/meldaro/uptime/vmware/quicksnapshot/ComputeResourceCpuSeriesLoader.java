/*
 * Loads a compute resource's CPU series: the usage, total and reservation columns from the
 * performance aggregate table, all added to the output list in the iteration order of the returned
 * map's values.
 */
package com.meldaro.uptime.vmware.quicksnapshot;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceAggregateTable;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class ComputeResourceCpuSeriesLoader extends VmwarePerformanceSeriesLoader {
    @Override
    protected void populateSeries(List<Series> series) {
        List<String> columnNames = Arrays.asList("cpu_usage", "cpu_total", "cpu_reservation");
        Map<String, Series> newSeries = getSeriesList(new VmwarePerformanceAggregateTable(), columnNames);
        series.addAll(newSeries.values());
    }
}
