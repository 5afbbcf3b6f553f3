package com.meldaro.uptime.base.timeseries;

import com.google.common.collect.Range;

/**
 * A TimeSeries is a collection of dataPoints where each dataPoint has a time and some value associated with it.
 * The values that make up a dataPoint do not necessarily have to be units of time. They only have to implement
 * comparable so that the iteration through the collection is sorted by time then the dataPoint order.
 */
public interface TimeSeries<X extends Comparable<X>, Y, DP extends TimeSeries.DataPoint<X, Y> & Comparable<DP>> extends Iterable<DP> {

    /**
     * Number of data points in the series.
     */
    int size();

    X first();

    X last();

    /**
     * Closed range from the earliest to the latest data point time.
     */
    Range<X> range();
    
    /**
     * Returns the subseries of this series whose data point times are included in the given range.  Range can be open, closed, closed-open, open-closed,
     * or singleton.
     */
    TimeSeries<X, Y, DP> subSeries(Range<X> range);
    
    boolean contains(X time);

    boolean isEmpty();
    
    /**
     * A single sample: its time, its value and a long index that orders points by time.
     */
    public static interface DataPoint<X extends Comparable<X>, Y> {
        X getTime();
        Y getValue();
        
        /**
         * @return An integer that represents the relative ordering of DataPoints where getTimeIndex of larger, less recent, values should be larger
         * and getTimeIndex of smaller, more recent, values should be smaller.
         */
        long getTimeIndex();
    }
    
    /**
     * Creates data points; the getComparable variants build points carrying only a time or time
     * index, for use as search keys.
     */
    public static interface DataPointFactory<X, Y, DP> {
        
        DP get(X time, Y value);
        
        DP getComparable(X time);
        
        DP getComparable(long timeIndex);
        
    }
}
