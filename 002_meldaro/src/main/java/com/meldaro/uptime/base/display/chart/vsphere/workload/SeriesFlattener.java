package com.meldaro.uptime.base.display.chart.vsphere.workload;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.timeseries.DateTimeSeries;

import java.util.List;

/**
 * Merges several series into one.
 */
public interface SeriesFlattener {

    /**
     * Combine a list of series into a single series.
     */
    Series flatten(List<Series> series);

    /**
     * Combine a list of series into a single series.
     */
    DateTimeSeries<Double> flattenTimeSeries(List<DateTimeSeries<Double>> series);
}
