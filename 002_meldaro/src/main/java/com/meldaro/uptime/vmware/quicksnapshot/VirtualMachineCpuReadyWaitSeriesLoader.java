/*
 * Loads a virtual machine's CPU wait and ready series from the virtual machine CPU table and adds
 * every returned series to the output list.
 */
package com.meldaro.uptime.vmware.quicksnapshot;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceVirtualMachineCpuTable;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class VirtualMachineCpuReadyWaitSeriesLoader extends VmwarePerformanceSeriesLoader {
    @Override
    protected void populateSeries(List<Series> series) {
        List<String> columnNames = Arrays.asList("wait", "ready");
        Map<String, Series> newSeries = getSeriesList(new VmwarePerformanceVirtualMachineCpuTable(), columnNames);
        series.addAll(newSeries.values());
    }
}
