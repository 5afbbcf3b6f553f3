/*
 * Extends the graph data container with an ordered list of rendered charts, one entry per addChart
 * call, readable by index or as a whole.
 */
package com.meldaro.uptime.base.display.chart;

import ChartDirector.BaseChart;

import com.meldaro.uptime.base.display.graph.GraphDataContainer;

import java.util.ArrayList;
import java.util.List;

public class ChartDataContainer extends GraphDataContainer {
    /**
     * getChartList returns this same list, so callers can change it directly; getChart with an
     * index outside it throws IndexOutOfBoundsException.
     */
    private final List<BaseChart> chartList = new ArrayList<BaseChart>();

    public BaseChart getChart(int index) {
        return chartList.get(index);
    }

    public List<BaseChart> getChartList() {
        return chartList;
    }

    public void addChart(BaseChart chart) {
        chartList.add(chart);
    }
}
