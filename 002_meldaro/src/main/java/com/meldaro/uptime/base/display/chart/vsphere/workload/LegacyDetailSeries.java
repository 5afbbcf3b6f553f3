/*
 * Holds the series for one detail view: an ordered list of top series and an optional capacity
 * series. getAllSeries places the capacity series after the top series.
 */
package com.meldaro.uptime.base.display.chart.vsphere.workload;

import com.google.common.collect.Lists;
import com.meldaro.uptime.base.display.Series;

import java.util.ArrayList;
import java.util.List;

public class LegacyDetailSeries {

    private final List<Series> topSeries = new ArrayList<Series>();

    private Series capacitySeries;

    /**
     * Appends in call order, and duplicates are kept.
     */
    public void addNextTopSeries(Series series) {
        topSeries.add(series);
    }

    /**
     * Returns the live list, so changes made by the caller alter this object.
     */
    public List<Series> getTopSeries() {
        return topSeries;
    }

    public void setCapacitySeries(Series series) {
        capacitySeries = series;
    }

    public Series getCapacitySeries() {
        return capacitySeries;
    }

    public boolean hasCapacitySeries() {
        return (capacitySeries != null);
    }

    /**
     * Builds a new list on each call: top series in insertion order, then the capacity series only
     * if one was set. For example, two top series plus a capacity series give three entries.
     */
    public List<Series> getAllSeries() {
        List<Series> series = Lists.newArrayList(topSeries);
        if (this.hasCapacitySeries()) {
            series.add(capacitySeries);
        }

        return series;
    }
}
