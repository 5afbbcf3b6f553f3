package com.meldaro.uptime.base.display.chart;

import com.meldaro.uptime.base.display.Series;

import java.util.List;

/**
 * Classifies a list of series: empty when the list has no series or none has a point, minimal when
 * no series has two or more points.
 */
public class SeriesMinimalityCalculator {

    private boolean empty;
    /**
     * Starts true, so an empty list also counts as minimal; neither flag is reset between calls,
     * so a second call combines with the first.
     */
    private boolean minimal = true;

    public void calculateForSeriesList(List<Series> seriesList) {
        if (seriesList.size() == 0) {
            empty = true;
        }
        boolean allSeriesEmpty = true;
        for (Series series : seriesList) {
            if (series.size() > 0) {
                allSeriesEmpty = false;
            }
        }
        empty = empty || allSeriesEmpty;
        
        for (Series series : seriesList) {
            minimal = minimal && series.size() < 2;
        }

    }

    public boolean isEmpty() {
        return empty;
    }

    public boolean isMinimal() {
        return minimal;
    }
}
