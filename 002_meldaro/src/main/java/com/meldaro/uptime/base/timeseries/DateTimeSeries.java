package com.meldaro.uptime.base.timeseries;

import com.google.common.collect.ImmutableSortedSet;
import com.google.common.collect.Range;

import java.util.Date;
import java.util.Iterator;

/**
 * A time series of DateDataPoint objects.
 * 
 * @param <Y>
 *            The type of the value.
 */
public class DateTimeSeries<Y extends Object> extends DefaultTimeSeries<Date, Y, DateDataPoint<Y>> {
    public DateTimeSeries(Iterable<DateDataPoint<Y>> dataPoints) {
        super(DateDataPoint.<Y> getDataPointFactory(), dataPoints);
    }

    public DateTimeSeries(Iterator<DateDataPoint<Y>> dataPoints) {
        super(DateDataPoint.<Y> getDataPointFactory(), dataPoints);
    }

    public DateTimeSeries(DataPointFactory<Date, Y, DateDataPoint<Y>> dataPointFactory,
            Iterable<DateDataPoint<Y>> dataPoints) {
        super(dataPointFactory, dataPoints);
    }

    /**
     * Takes an already sorted immutable set as is, without copying or sorting it again.
     */
    private DateTimeSeries(ImmutableSortedSet<DateDataPoint<Y>> dataPoints) {
        super(DateDataPoint.<Y> getDataPointFactory(), dataPoints);
    }

    // by overriding this method, we ensure that the type of subseries is also
    // DateTimeSeries
    @Override
    public DateTimeSeries<Y> subSeries(Range<Date> range) {
        return (DateTimeSeries<Y>) super.subSeries(range);
    }

    /**
     * Keeps subSeries returning DateTimeSeries; without it the slice would be a plain
     * DefaultTimeSeries and the cast above would fail.
     */
    @Override
    protected DateTimeSeries<Y> createTimeSeries(ImmutableSortedSet<DateDataPoint<Y>> dataPoints) {
        return new DateTimeSeries<Y>(dataPoints);
    }
}
