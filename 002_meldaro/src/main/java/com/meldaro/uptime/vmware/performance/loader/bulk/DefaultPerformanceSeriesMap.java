/*
 * Holds one Double time series per object id in a HashMap, together with a date-alignment flag
 * that starts as Aligned. put and setDateAlignment fill it, and the interface methods read it.
 */
package com.meldaro.uptime.vmware.performance.loader.bulk;

import com.google.common.collect.Maps;
import com.meldaro.uptime.base.timeseries.DateTimeSeries;

import java.util.Map;
import java.util.Set;

class DefaultPerformanceSeriesMap implements PerformanceSeriesMap {

    private final Map<Long, DateTimeSeries<Double>> seriesMap = Maps.newHashMap();
    private DateAlignment dateAlignment = DateAlignment.Aligned;

    @Override
    public int size() {
        return seriesMap.size();
    }

    @Override
    public boolean isEmpty() {
        return seriesMap.isEmpty();
    }

    @Override
    public DateAlignment getDateAlignment() {
        return dateAlignment;
    }

    @Override
    public DateTimeSeries<Double> get(Long id) {
        return seriesMap.get(id);
    }

    @Override
    public boolean contains(Long id) {
        return seriesMap.containsKey(id);
    }

    @Override
    public Set<Long> getIdsSeen() {
        // Returns the HashMap's live key view, so later puts show up in it and removing an id from
        // it removes that series.
        return seriesMap.keySet();
    }

    public void put(Long id, DateTimeSeries<Double> timeSeries) {
        seriesMap.put(id, timeSeries);
    }

    public void setDateAlignment(DateAlignment dateAlignment) {
        this.dateAlignment = dateAlignment;
    }
}
