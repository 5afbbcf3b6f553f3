/*
 * Exercises DateTimeSeries built from ten points ten minutes apart with values 1 to 10. The tests
 * check that subSeries keeps the DateTimeSeries type and that building from concatenated inputs
 * merges points at the same instant. They also check that Guava filtering and transforming see
 * points in time order, and that a series rebuilt from other objects or from java.sql.Date times
 * equals the original.
 */
package com.meldaro.uptime.base.timeseries;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Ranges;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import junit.framework.TestCase;

public class DateTimeSeriesTest extends TestCase {
    private DateTimeSeries<Double> timeseries;

    private List<DateDataPoint<Double>> dataPoints;

    @Override
    protected void setUp() throws Exception {
        // Because createDataPointsList advances before each point, the times run from 10 to 100
        // minutes after the epoch, with values 1.0 to 10.0.
        dataPoints = createDataPointsList(new Date(0), 10, 10);
        timeseries = new DateTimeSeries<Double>(dataPoints);
    }

    public void testSubSeriesReturnsCorrectType() {
        // The open range leaves out the first and last points; the assertion concerns only the
        // runtime class of the result.
        TimeSeries<Date, Double, DateDataPoint<Double>> subSeries = timeseries.subSeries(Ranges.<Date> open(timeseries
                .first(), timeseries.last()));
        assertEquals(timeseries.getClass().getName(), subSeries.getClass().getName());
    }

    public void testMerging() {
        DateTimeSeries<Double> timeseries2 = new DateTimeSeries<Double>(createDataPointsList(new Date(0), 10, 10));

        // Both inputs hold the same ten points, and the sorted set keeps one point per instant, so
        // the merge has 10 points, not 20.
        DateTimeSeries<Double> merged = new DateTimeSeries<Double>(Iterables.concat(timeseries, timeseries2));
        int size = merged.size();
        assertEquals(10, size);
        DefaultTimeSeriesTest.assertSeriesEquals(dataPoints, merged);

        // The first ten points of dataPoints20 match dataPoints in time and value, so merging adds
        // only the ten later points.
        List<DateDataPoint<Double>> dataPoints20 = createDataPointsList(new Date(0), 10, 20);
        merged = new DateTimeSeries<Double>(Iterables.concat(timeseries, dataPoints20));
        assertEquals(20, merged.size());
        DefaultTimeSeriesTest.assertSeriesEquals(dataPoints20, merged);

        // Supplying just the ten later points gives the same 20-point result.
        merged = new DateTimeSeries<Double>(Iterables.concat(timeseries, dataPoints20.subList(10, 20)));
        assertEquals(20, merged.size());
        DefaultTimeSeriesTest.assertSeriesEquals(dataPoints20, merged);

        // Starting at 60000 ms puts the points at 11, 21, ..., 101 minutes, each one minute after
        // an original point. The expected merged list therefore alternates original and offset
        // points.
        List<DateDataPoint<Double>> dataPointsOffset10 = createDataPointsList(new Date(60000), 10, 10);
        List<DateDataPoint<Double>> dataPointsAll20 = Lists.newArrayList();
        for (int i = 0; i < 10; i++) {
            dataPointsAll20.add(dataPoints.get(i));
            dataPointsAll20.add(dataPointsOffset10.get(i));
        }
        merged = new DateTimeSeries<Double>(Iterables.concat(timeseries, dataPointsOffset10));
        assertEquals(20, merged.size());
        DefaultTimeSeriesTest.assertSeriesEquals(dataPointsAll20, merged);
    }

    public void testFiltering() {
        Iterable<DateDataPoint<Double>> filteredIter = Iterables.filter(timeseries,
                new Predicate<DateDataPoint<Double>>() {
                    public boolean apply(DateDataPoint<Double> dataPoint) {
                        // Values above 5 are 6 to 10, which are the last five points, indices 5 to
                        // 9 of dataPoints.
                        return dataPoint.getValue() > 5;
                    }
                });
        DefaultTimeSeriesTest.assertSeriesEquals(dataPoints.subList(5, 10), filteredIter);
    }

    public void testTransforming() {
        Iterable<Double> valuesIter = Iterables.transform(timeseries, new Function<DateDataPoint<Double>, Double>() {

            public Double apply(DateDataPoint<Double> dataPoint) {
                return dataPoint.getValue();
            }
        });

        ArrayList<Double> values = Lists.newArrayList(valuesIter);

        int index = 0;
        // The series iterates in the same time order again, so the values can be matched by
        // position.
        for (DateDataPoint<Double> dataPoint : timeseries) {
            assertEquals(dataPoint.getValue(), values.get(index++));
        }
    }

    public void testSomeSampleToDataPoint() {
        // Stands in for any record type, to show that a series can be built by mapping such
        // records to points.
        class Sample {
            private final Date time;

            private final double value;

            Sample(Date time, double value) {
                this.time = time;
                this.value = value;
            }
        }
        List<Sample> samples = Lists.newArrayList();
        for (TimeSeries.DataPoint<Date, Double> dataPoint : timeseries) {
            samples.add(new Sample(dataPoint.getTime(), dataPoint.getValue()));
        }
        Function<Sample, DateDataPoint<Double>> sampleToDataPoint = new Function<Sample, DateDataPoint<Double>>() {
            public DateDataPoint<Double> apply(Sample sample) {
                return new DateDataPoint<Double>(sample.time, sample.value);
            }
        };
        DateTimeSeries<Double> newseries = new DateTimeSeries<Double>(Iterables.transform(samples, sampleToDataPoint));
        DefaultTimeSeriesTest.assertSeriesEquals(dataPoints, newseries);
    }

    public void testSubclassOfDateBecomesDateByDefault() {
        Function<DateDataPoint<Double>, DateDataPoint<Double>> sampleToDataPoint = new Function<DateDataPoint<Double>, DateDataPoint<Double>>() {
            public DateDataPoint<Double> apply(DateDataPoint<Double> sample) {
                // Each point is rebuilt with a java.sql.Date time. Since DateDataPoint keeps only
                // milliseconds, the series still equals the original, and first() returns a plain
                // Date.
                return new DateDataPoint<Double>(new java.sql.Date(sample.getTimeIndex()), sample.getValue());
            }
        };
        DateTimeSeries<Double> newseries = new DateTimeSeries<Double>(Iterables.transform(timeseries, sampleToDataPoint));
        DefaultTimeSeriesTest.assertSeriesEquals(dataPoints, newseries);
        assertEquals(Date.class, newseries.first().getClass());
    }

    /**
     * Moves the calendar forward by interval minutes before each point, so the first point is one
     * interval after date. Example: date 0, interval 10, count 3 gives 10, 20 and 30 minutes with
     * values 1.0, 2.0 and 3.0.
     */
    private List<DateDataPoint<Double>> createDataPointsList(Date date, int interval, int count) {
        List<DateDataPoint<Double>> result = Lists.newArrayList();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        for (int i = 0; i < count; i++) {
            cal.add(Calendar.MINUTE, interval);
            result.add(new DateDataPoint<Double>(cal.getTime(), (double) (i + 1)));
        }
        return result;
    }

}
