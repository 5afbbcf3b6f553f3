package com.meldaro.uptime.base.display.chart;

import com.meldaro.uptime.base.display.Series;

import java.util.List;

/**
 * Flags a series list as having no points at all, or at most one point per series.
 */
public class SeriesMinimalityCalculator {
    private boolean empty;
    /**
     * Both flags are only ever narrowed and never reset: an empty list stays minimal, sizes 1 and
     * 0 give minimal true, and any series of 2 or more points makes it false.
     */
    private boolean minimal = true;

    public void calculateForSeriesList(List<Series> seriesList) {
        if (seriesList.isEmpty()) {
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
