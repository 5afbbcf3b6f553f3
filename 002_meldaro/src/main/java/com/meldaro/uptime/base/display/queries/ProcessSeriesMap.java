/*
 * Groups per-process data points into one series per process name. A series is created the first
 * time a name is seen, and later points are appended to it in call order.
 */
package com.meldaro.uptime.base.display.queries;

import com.meldaro.uptime.base.display.Series;

import java.util.HashMap;
import java.util.Map;

public class ProcessSeriesMap {

    private final Map<String, Series> seriesMap = new HashMap<String, Series>();

    public void addToProcess(String processName, String timeString, Double value) {
        // Rows without a process name are dropped rather than keyed under null.
        if (processName == null) return;
        
        Series series = seriesMap.get(processName);
        
        if (series == null) {
            series = new Series(processName, processName);
        }
        
        series.addDataPoint(timeString, value.toString());
        
        seriesMap.put(processName, series);
    }

    public Series getSeriesFor(String processName) {
        return seriesMap.get(processName);
    }
}
