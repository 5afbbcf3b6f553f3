/*
 * Pairs a value with an instant held as epoch milliseconds and orders points by that instant
 * alone. Its factory lets DefaultTimeSeries build probe points with no value, from a Date or a raw
 * millisecond index, to search, bound and step through sorted sets of points. Equality also
 * compares the value, so two points at the same instant with values 10 and 100 compare as 0 but
 * are not equal.
 */
package com.meldaro.uptime.base.timeseries;

import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Default implementation of TimeSeries.DataPoint, that uses a java.util.Date
 * as the time value.
 * 
 * 
 * @param <Y>
 *            The type of the value.
 */
public class DateDataPoint<Y> extends DefaultTimeSeries.AbstractDataPoint<Date, Y> implements Comparable<DateDataPoint<Y>> {
    
    /**
     * The getComparable variants set a null value, because only the time takes part in
     * comparisons.
     */
    private static class DateDataPointFactory<Y> implements TimeSeries.DataPointFactory<Date, Y, DateDataPoint<Y>> {
        public DateDataPoint<Y> get(Date time, Y value) {
            return new DateDataPoint<Y>(time, value);
        }

        public DateDataPoint<Y> getComparable(Date time) {
            return new DateDataPoint<Y>(time, null);
        }

        public DateDataPoint<Y> getComparable(long timeIndex) {
            return new DateDataPoint<Y>(timeIndex);
        }
    }
    
    public static final <Y> TimeSeries.DataPointFactory<Date, Y, DateDataPoint<Y>> getDataPointFactory() {
        return new DateDataPointFactory<Y>();
    }

    /**
     * Keeping milliseconds instead of the Date means getTime always returns a plain
     * java.util.Date, even when a java.sql.Date was passed in.
     */
    private final long timeMillis;

    /**
     * 
     * @param date
     *            The time represented by this data point.
     * @param value
     *            The value of the data point.
     */
    public DateDataPoint(Date date, Y value) {
        super(value);
        // A null date throws NullPointerException here.
        this.timeMillis = date.getTime();
    }

    private DateDataPoint(long millis, Y value) {
        super(value);
        this.timeMillis = millis;
    }

    private DateDataPoint(long timeMillis) {
        super(null);
        this.timeMillis = timeMillis;
    }

    public Date getTime() {
        return new Date(timeMillis);
    }

    public long getTimeIndex() {
        return timeMillis;
    }

    /**
     * Only the time is compared, so a sorted set keeps one point per instant whatever the values
     * are. The explicit branches return -1, 0 or 1 without subtracting two longs.
     */
    public int compareTo(DateDataPoint<Y> o) {
        if (getTimeIndex() < o.getTimeIndex()) {
            return -1;
        } else if (getTimeIndex() > o.getTimeIndex()) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public int hashCode() {
        // Hashes only the time, so points that are equal, and therefore share a time, also share a
        // hash.
        return (new HashCodeBuilder()).append(timeMillis).toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        DateDataPoint<?> other = (DateDataPoint<?>) obj;
        return (new EqualsBuilder()).append(timeMillis, other.timeMillis).append(getValue(), other.getValue())
                .isEquals();
    }

    public long getMillis() {
        return timeMillis;
    }

    @Override
    public String toString() {
        // Probe points, whose value is null, print the value as "null".
        return "(" + (new Date(timeMillis)) + ", " + String.valueOf(getValue()) + ")";
    }
}
