/*
 * Shared base for loaders that build series lazily by key. getSeriesForMetric creates a series on
 * its first request and reuses it afterwards, and getSeries lists all of them in key order.
 */
package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.graph.workload.BaseWorkloadGraphingLoader;
import com.meldaro.uptime.dataservice.json.customgraphingworkflow.PerformanceMetricsEnums;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public abstract class VmwareGraphingWithContainerLoader extends BaseWorkloadGraphingLoader {

    /**
     * The TreeMap keeps keys sorted, which fixes the order getSeries returns. The map belongs to
     * one instance and is never cleared.
     */
    private final Map<String, Series> container = new TreeMap<>();

    protected List<Series> getSeries() {
        List<Series> series = new ArrayList<>();
        for (Map.Entry<String, Series> entry : container.entrySet()) {
            series.add(entry.getValue());
        }
        return series;
    }

    protected Series getSeriesForMetric(String name, String hostSystemName, PerformanceMetricsEnums metric) {
        Series series = container.get(name);
        if (series == null) {
            // Creates the series only once, so only the first caller's host name reaches the
            // caption.
            series = createSeries(name, hostSystemName + '-' + metric.getCaption(), metric.getUnits());
            container.put(name, series);
        }
        return series;
    }
}
