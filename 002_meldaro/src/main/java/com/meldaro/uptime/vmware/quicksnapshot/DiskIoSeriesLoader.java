/*
 * Loads disk I/O series, the read and write rate columns from the disk rate table, and adds every
 * returned series to the output list.
 */
package com.meldaro.uptime.vmware.quicksnapshot;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceDiskRateTable;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class DiskIoSeriesLoader extends VmwarePerformanceSeriesLoader {
    @Override
    protected void populateSeries(List<Series> series) {
        List<String> columnNames = Arrays.asList("read_rate", "write_rate");
        Map<String, Series> seriesList = getSeriesList(new VmwarePerformanceDiskRateTable(), columnNames);
        series.addAll(seriesList.values());
    }
}
