/*
 * Loads swap rate series, the swap-in and swap-out columns from the memory advanced table, and
 * adds every returned series to the output list.
 */
package com.meldaro.uptime.vmware.quicksnapshot;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceMemoryAdvancedTable;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class SwapRateSeriesLoader extends VmwarePerformanceSeriesLoader {
    @Override
    protected void populateSeries(List<Series> series) {
        List<String> columnNames = Arrays.asList("swap_rate_in", "swap_rate_out");
        Map<String, Series> newSeries = getSeriesList(new VmwarePerformanceMemoryAdvancedTable(), columnNames);
        series.addAll(newSeries.values());
    }
}
