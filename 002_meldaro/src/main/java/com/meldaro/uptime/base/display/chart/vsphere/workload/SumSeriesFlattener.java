/*
 * Combines several series into one by summing. The first calculate adds the current value of each
 * series through the iterator, counting a missing value as zero. The second adds a list of points
 * and stamps the total with the first point's time.
 */
package com.meldaro.uptime.base.display.chart.vsphere.workload;

import com.meldaro.uptime.base.display.output.SeriesMultipleIterator;
import com.meldaro.uptime.base.timeseries.DateDataPoint;

import java.util.Date;
import java.util.List;

public class SumSeriesFlattener extends AbstractSeriesFlattener {

    @Override
    protected Double calculate(int seriesCount, SeriesMultipleIterator iter) {
        Double sum = 0D;
        for (int i = 0; i < seriesCount; i++) {
            sum += iter.currentValueOrZero(i);
        }
        return sum;
    }

    @Override
    protected DateDataPoint<Double> calculate(List<DateDataPoint<Double>> dataPoints) {
        Double sum = 0D;
        // The list needs at least one point, or get(0) throws IndexOutOfBoundsException. Times of
        // later points are not compared; values 2.0 and 3.5 give 5.5 at the first point's time.
        Date date = dataPoints.get(0).getTime();
        for (DateDataPoint<Double> dateDataPoint : dataPoints) {
            sum += dateDataPoint.getValue();
        }
        return new DateDataPoint<Double>(date, sum);
    }

}
