package com.meldaro.uptime.base.timeseries.resamplers;

import com.google.common.base.Function;
import com.google.common.collect.Range;
import com.google.common.collect.Ranges;
import com.meldaro.uptime.base.timeseries.TimeSeries;

import java.util.Iterator;

/**
 * Resamples a timeseries by holding the last value until it changes again and using that value at the requested time.
 * A simple example might change the time series [(0, 1), (1,3), (2, 4)] into: [(0, 1), (0.5, 1), (1, 3), (1.5, 3), (2, 4)].
 *
 * <em>Note:</em> the series is walked forward only, in a single pass, so the requested times should be in
 * ascending order. Times before the start of the series get the first value.
 *
 * @param <X> the x co-ordinate of the time series.
 * @param <Y> the y co-ordinate of the time series.
 */
class SimpleResampler<X extends Comparable<X>, Y, DP extends TimeSeries.DataPoint<X, Y> & Comparable<DP>>
        implements Function<X, DP> {
    private final Iterator<DP> seriesIter;
    private Range<X> currentRange;
    private DP currentDataPoint;
    private DP nextDataPoint;
    private final TimeSeries.DataPointFactory<X, Y, DP> dataPointFactory;

    SimpleResampler(TimeSeries.DataPointFactory<X, Y, DP> dataPointFactory, Iterable<DP> series) {
        this.seriesIter = series.iterator();
        this.dataPointFactory = dataPointFactory;
        // Takes the first point immediately, so an empty series throws here rather than on the
        // first apply.
        currentDataPoint = seriesIter.next();
        nextDataPoint = currentDataPoint;
        // Times before the first point fall in this open-ended range and get the first value.
        currentRange = Ranges.lessThan(currentDataPoint.getTime());
    }

    @Override
    public DP apply(X time) {
        //-- Advance the iterator until we find the right range.
        while (!currentRange.contains(time)) {
            if (seriesIter.hasNext()) {
                currentDataPoint = nextDataPoint;
                nextDataPoint = seriesIter.next();
                // The current range runs from the current point up to, but not including, the next
                // point's time, so a time equal to a point's time gets that point's value.
                advanceToNonFinalRange();
            }
            else {
                currentDataPoint = nextDataPoint;
                // Once the series is used up, the last point's range has no upper bound, so every
                // later time gets the last value and the loop ends.
                advanceToFinalRange();
            }
        }
        return dataPointFactory.get(time, currentDataPoint.getValue());
    }

    private void advanceToNonFinalRange() {
        currentRange = Ranges.closedOpen(currentDataPoint.getTime(), nextDataPoint.getTime());
    }

    private void advanceToFinalRange() {
        currentRange = Ranges.atLeast(currentDataPoint.getTime());
    }
}
