/*
 * Computes the top of a chart's y axis from a list of series, where the chart type decides how the
 * series maxima combine.
 */
package com.meldaro.uptime.base.display.chart;

import com.meldaro.uptime.base.display.Series;

import java.util.List;

public class YaxisScale {

    private final ChartParameters.ChartType chartType;

    public YaxisScale(ChartParameters.ChartType type) {
        this.chartType = type;
    }

    /**
     * Area charts stack their series, so each series' largest positive value is added. Other types
     * take the single largest value. Example: maxima 101 and 99 give 200 for AREA and 101
     * otherwise. An empty list gives 0, which the floor of 100 raises.
     */
    public double getMaxValue(List<Series> seriesList) {
        double max = 0;
        for (Series series : seriesList) {
            double candidate = series.getMaximumPositiveYValue();
            if (ChartParameters.ChartType.AREA == chartType) {
                max += candidate;
            } else {
                if (candidate > max) {
                    max = candidate;
                }
            }
        }
        return Math.max(100, max); // default to a max of 100% if data is smaller
    }
}
