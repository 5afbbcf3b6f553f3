/*
 * Treats a series as empty when it has no data points or when every point's Y value parses to
 * zero.
 */
package com.meldaro.uptime.vmware.quicksnapshot;

import com.meldaro.uptime.base.display.DataPoint;
import com.meldaro.uptime.base.display.Series;

import java.util.List;

public class SeriesIsEmptyAnalyzer {
    public boolean isSeriesEmpty(Series series) {
        List<DataPoint> dataPoints = series.getSeries();
        if (dataPoints.isEmpty()) {
            return true;
        }
        return allValuesAreZero(dataPoints);
    }

    private boolean allValuesAreZero(List<DataPoint> dataPoints) {
        for (DataPoint datapoint : dataPoints) {
            String valueAsString = datapoint.getDataY();
            // Y values are strings; parseDouble throws on non-numeric text. Example: "0","3" stops
            // at "3" and returns false.
            double value = Double.parseDouble(valueAsString);
            if (value != 0) {
                return false;
            }
        }
        return true;
    }
}
