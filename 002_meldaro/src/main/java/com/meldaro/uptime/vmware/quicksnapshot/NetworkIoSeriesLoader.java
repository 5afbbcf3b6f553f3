/*
 * Loads network I/O series, the receive and transmit rate columns from the network rate table, and
 * adds every returned series to the output list.
 */
package com.meldaro.uptime.vmware.quicksnapshot;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceNetworkRateTable;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class NetworkIoSeriesLoader extends VmwarePerformanceSeriesLoader {
    @Override
    protected void populateSeries(List<Series> series) {
        List<String> columnNames = Arrays.asList("receive_rate", "transmit_rate");
        Map<String, Series> seriesList = getSeriesList(new VmwarePerformanceNetworkRateTable(), columnNames);
        series.addAll(seriesList.values());
    }
}
