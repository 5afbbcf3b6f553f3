/*
 * Holds the series for one detail chart: the top series in the order they are added, plus an
 * optional capacity series that getAllSeries appends last.
 */
package com.meldaro.uptime.base.display.chart.vsphere.workload;

import com.google.common.collect.Lists;
import com.meldaro.uptime.base.display.GraphingSeries;

import java.util.ArrayList;
import java.util.List;

public class DetailSeries {

    private final List<GraphingSeries> topSeries = new ArrayList<GraphingSeries>();
    private GraphingSeries capacitySeries;

    public void addNextTopSeries(GraphingSeries series) {
        this.topSeries.add(series);
    }

    public List<GraphingSeries> getTopSeries() {
        // Returns the live list, so a caller that adds to it changes this object.
        return this.topSeries;
    }

    public void setCapacitySeries(GraphingSeries series) {
        this.capacitySeries = series;
    }

    public GraphingSeries getCapacitySeries() {
        return this.capacitySeries;
    }

    public boolean hasCapacitySeries() {
        return (this.capacitySeries != null);
    }

    public List<GraphingSeries> getAllSeries() {
        // Copy, so adding capacity here leaves topSeries untouched.
        List<GraphingSeries> series = Lists.newArrayList(topSeries);
        if (this.hasCapacitySeries()) {
            series.add(capacitySeries);
        }
        return series;
    }

}
