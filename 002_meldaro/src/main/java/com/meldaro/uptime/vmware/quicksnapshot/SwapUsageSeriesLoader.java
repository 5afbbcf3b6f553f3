/*
 * Loads a single swap usage series, the swap_used column from the memory advanced table, and adds
 * what the map returns to the output list.
 */
package com.meldaro.uptime.vmware.quicksnapshot;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceMemoryAdvancedTable;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class SwapUsageSeriesLoader extends VmwarePerformanceSeriesLoader {
    @Override
    protected void populateSeries(List<Series> series) {
        List<String> columnNames = Arrays.asList("swap_used");
        Map<String, Series> newSeries = getSeriesList(new VmwarePerformanceMemoryAdvancedTable(), columnNames);
        series.addAll(newSeries.values());
    }
}
