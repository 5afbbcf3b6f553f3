/*
 * Holds data points in an immutable set sorted by their natural order and answers range,
 * membership and sub-series queries against it. Queries by time turn a timestamp into a probe
 * point with no value through the DataPointFactory, so the set can search by time alone.
 * DataPointDomain steps probe points one time index at a time, which lets Guava turn ranges into
 * closed-open form for subSet. createTimeSeries is the hook subclasses use so that sub-series keep
 * their type.
 */
package com.meldaro.uptime.base.timeseries;

import com.google.common.collect.DiscreteDomain;
import com.google.common.collect.ImmutableSortedSet;
import com.google.common.collect.Range;
import com.google.common.collect.Ranges;

import java.util.Iterator;

/**
 * Default time series implementation.
 * 
 * 
 * @param <X>
 *            The type of the timestamp.
 * @param <Y>
 *            The type of the value.
 * @param <DP>
 *            The type of of the each sample.
 */
public class DefaultTimeSeries<X extends Comparable<X>, Y, DP extends TimeSeries.DataPoint<X, Y> & Comparable<DP>>
        implements TimeSeries<X, Y, DP> {
    /**
     * Treats points as discrete by time index; for DateDataPoint, one step is one millisecond.
     */
    private static class DataPointDomain<X extends Comparable<X>, Y, DP extends TimeSeries.DataPoint<X, Y> & Comparable<DP>>
            extends DiscreteDomain<DP> {
        private final DataPointFactory<X, Y, DP> dataPointFactory;

        public DataPointDomain(DataPointFactory<X, Y, DP> dataPointFactory) {
            this.dataPointFactory = dataPointFactory;
        }

        @Override
        public long distance(DP from, DP to) {
            // For example, points at 1000 and 1500 are 500 apart.
            return to.getTimeIndex() - from.getTimeIndex();
        }

        @Override
        public DP next(DP dataPoint) {
            // Neighbours are probe points one index away, so range bounds can move past a time
            // without needing a real point there.
            return dataPointFactory.getComparable(dataPoint.getTimeIndex() + 1);
        }

        @Override
        public DP previous(DP dataPoint) {
            return dataPointFactory.getComparable(dataPoint.getTimeIndex() - 1);
        }

    }

    /**
     * Abstract base DataPoint class implementation.
     * 
     * 
     * @param <X>
     *            The type of the timestamp.
     * @param <Y>
     *            The type of the value.
     */
    public static abstract class AbstractDataPoint<X extends Comparable<X>, Y> implements TimeSeries.DataPoint<X, Y> {
        private final Y value;

        protected AbstractDataPoint(Y value) {
            this.value = value;
        }

        public Y getValue() {
            return value;
        }
    }

    /**
     * Set by each public or protected constructor and never changed afterwards.
     */
    private ImmutableSortedSet<DP> dataPoints;

    private DataPointFactory<X, Y, DP> dataPointFactory;

    private DataPointDomain<X, Y, DP> dataPointDomain;

    private DefaultTimeSeries(DataPointFactory<X, Y, DP> dataPointFactory) {
        this.dataPointFactory = dataPointFactory;
        this.dataPointDomain = new DataPointDomain<X, Y, DP>(dataPointFactory);
    }

    protected DefaultTimeSeries(DataPointFactory<X, Y, DP> dataPointFactory, ImmutableSortedSet<DP> dataPoints) {
        this(dataPointFactory);
        this.dataPoints = dataPoints;
    }

    public DefaultTimeSeries(DataPointFactory<X, Y, DP> dataPointFactory, Iterable<DP> dataPoints) {
        this(dataPointFactory);
        // Input is sorted as it is built. Points that compare as 0, such as two at the same time,
        // collapse to the first one added.
        this.dataPoints = ImmutableSortedSet.<DP> naturalOrder().addAll(dataPoints).build();
    }

    public DefaultTimeSeries(DataPointFactory<X, Y, DP> dataPointFactory, Iterator<DP> dataPoints) {
        this(dataPointFactory);
        this.dataPoints = ImmutableSortedSet.<DP> naturalOrder().addAll(dataPoints).build();
    }

    public Iterator<DP> iterator() {
        return dataPoints.iterator();
    }

    public int size() {
        return dataPoints.size();
    }

    /**
     * On an empty series, first and last throw NoSuchElementException, and so does range, which
     * calls both.
     */
    public X first() {
        return dataPoints.first().getTime();
    }

    public X last() {
        return dataPoints.last().getTime();
    }

    public Range<X> range() {
        return Ranges.closed(first(), last());
    }

    public DefaultTimeSeries<X, Y, DP> subSeries(Range<X> range) {
        // The range endpoints become probe points. Example for DateDataPoint: open(1000, 5000) is
        // made canonical as [1001, 5000), and closed(1000, 5000) as [1000, 5001).
        Range<DP> dataPointRange = Ranges.<DP> range(dataPointFactory.getComparable(range.lowerEndpoint()),
                range.lowerBoundType(), dataPointFactory.getComparable(range.upperEndpoint()), range.upperBoundType())
                .canonical(dataPointDomain);
        // Canonical ranges include the lower bound and exclude the upper bound, which is exactly
        // how subSet, tailSet and headSet treat their arguments.
        if (dataPointRange.hasLowerBound() && dataPointRange.hasUpperBound()) {
            return createTimeSeries(dataPoints.subSet(dataPointRange.lowerEndpoint(), dataPointRange.upperEndpoint()));
        } else if (dataPointRange.hasLowerBound()) {
            return createTimeSeries(dataPoints.tailSet(dataPointRange.lowerEndpoint()));
        } else if (dataPointRange.hasUpperBound()) {
            return createTimeSeries(dataPoints.headSet(dataPointRange.upperEndpoint()));
        } else {
            return createTimeSeries(dataPoints);
        }
    }

    public boolean contains(X time) {
        // Membership is by time only: the probe has a null value but compares as 0 with any point
        // at that time.
        return dataPoints.contains(dataPointFactory.getComparable(time));
    }

    public boolean isEmpty() {
        return dataPoints.isEmpty();
    }

    /**
     * Subclasses override this so that subSeries returns their own type; the default keeps this
     * series' factory.
     */
    protected DefaultTimeSeries<X, Y, DP> createTimeSeries(ImmutableSortedSet<DP> dataPoints) {
        return new DefaultTimeSeries<X, Y, DP>(dataPointFactory, dataPoints);
    }
}
