/*
 * Exercises SimpleResampler by feeding it sample dates from SampleDateGenerator through
 * Iterables.transform and collecting the results into a DefaultTimeSeries. The fixture is ten
 * points ten minutes apart with values 1.0 to 10.0. The tests cover upsampling and resampling
 * back, dates before the first point, dates after the last point, and an empty series.
 */
package com.meldaro.uptime.base.timeseries.resamplers;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.meldaro.uptime.base.timeseries.DateDataPoint;
import com.meldaro.uptime.base.timeseries.DefaultTimeSeries;
import com.meldaro.uptime.base.timeseries.DefaultTimeSeriesTest;
import com.meldaro.uptime.base.timeseries.TimeSeries;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import junit.framework.TestCase;

public class SimpleResamplerTest
        extends TestCase {
    /**
     * Fixture points and their dates are kept apart so a test can resample onto exactly the
     * original dates.
     */
    private final List<DateDataPoint<Double>> dataPoints = Lists.newArrayList();
    private final List<Date> dataPointDates = Lists.newArrayList();
    private DefaultTimeSeries<Date, Double, DateDataPoint<Double>> timeseries;

    @Override
    protected void setUp() throws Exception {
        TimeSeries.DataPointFactory<Date, Double, DateDataPoint<Double>> dataPointFactory = DateDataPoint.getDataPointFactory();
        Calendar cal = Calendar.getInstance();
        // Only the date fields are set, so the time of day comes from the current clock; the tests
        // depend only on spacing, not on absolute times.
        cal.set(2011, 7, 25);
        for (int i = 0; i < 10; i++) {
            cal.add(Calendar.MINUTE, 10);
            Date date = cal.getTime();
            dataPoints.add(new DateDataPoint<Double>(date, 1.0 + i));
            dataPointDates.add(date);
        }
        timeseries = new DefaultTimeSeries<Date, Double, DateDataPoint<Double>>(dataPointFactory, dataPoints);
    }

    public void testResampler() {
        // The first to the last point spans 90 minutes, so five-minute steps give 90 / 5 + 1 = 19
        // dates, both ends included.
        SampleDateGenerator sampleDates = new SampleDateGenerator(timeseries.first(), timeseries.last(), 5, TimeUnit.MINUTES);

        //-- Double the number of datapoints, then resample back onto the original dates and compare with the original series.
        TimeSeries.DataPointFactory<Date, Double, DateDataPoint<Double>> dataPointFactory = DateDataPoint.getDataPointFactory();
        SimpleResampler<Date, Double, DateDataPoint<Double>> resampler = new SimpleResampler<Date, Double, DateDataPoint<Double>>(dataPointFactory, timeseries);

        DefaultTimeSeries<Date, Double, DateDataPoint<Double>> resampled = new DefaultTimeSeries<Date, Double, DateDataPoint<Double>>(dataPointFactory, Iterables.transform(sampleDates, resampler));
        assertEquals(19, resampled.size());

        // Make sure we didn't screw up at the edges.
        assertEquals(dataPoints.get(0).getTime(), resampled.first());
        // The generator's inclusive end means the last sample lands exactly on the tenth point's
        // date.
        assertEquals(dataPoints.get(9).getTime(), resampled.last());
        // Sampling the 19-point series at the original ten dates must return each point's own
        // value, because each date opens the half-open range that holds that value.
        resampled = new DefaultTimeSeries<Date, Double, DateDataPoint<Double>>(dataPointFactory, Iterables.transform(dataPointDates, new SimpleResampler<Date, Double, DateDataPoint<Double>>(dataPointFactory, resampled)));
        DefaultTimeSeriesTest.assertSeriesEquals(dataPoints, resampled);
    }

    public void testResamplingBeforeStartOfTimeSeries() {
        // Samples fall at 21, 16, 11, 6 and 1 minutes before the first point and 4 minutes after
        // it; 9 after would pass the end, so six dates are produced.
        SampleDateGenerator sampleDates = new SampleDateGenerator(new Date(timeseries.first().getTime() - 21 * 60 * 1000),
                                                                  new Date(timeseries.first().getTime() + 5 * 60 * 1000), 5, TimeUnit.MINUTES);

        // resampling before the start of a time series should just return the first value.
        List<DateDataPoint<Double>> expected = Lists.newArrayList();
        // All six expect 1.0: the earlier dates fall in the range below the first point, and the
        // last falls in the first point's own interval.
        for (Date sampleDate : sampleDates) {
            expected.add(new DateDataPoint<Double>(sampleDate, 1.0));
        }
        TimeSeries.DataPointFactory<Date, Double, DateDataPoint<Double>> dataPointFactory = DateDataPoint.getDataPointFactory();
        SimpleResampler<Date, Double, DateDataPoint<Double>> resampler = new SimpleResampler<Date, Double, DateDataPoint<Double>>(dataPointFactory, timeseries);
        DefaultTimeSeries<Date, Double, DateDataPoint<Double>> resampled = new DefaultTimeSeries<Date, Double, DateDataPoint<Double>>(dataPointFactory, Iterables.transform(sampleDates, resampler));
        DefaultTimeSeriesTest.assertSeriesEquals(expected, resampled);
    }

    public void testResamplingAfterEndOfTimeSeries() {
        // Samples fall at the last point and 5, 10, 15 and 20 minutes after it, all in the
        // open-ended final range, so each keeps the value 10.0.
        SampleDateGenerator sampleDates = new SampleDateGenerator(timeseries.last(), new Date(timeseries.last().getTime() + (5 * 60 * 1000) + 15 * 60 * 1000), 5, TimeUnit.MINUTES);
        List<DateDataPoint<Double>> expected = Lists.newArrayList();
        for (Date sampleDate : sampleDates) {
            expected.add(new DateDataPoint<Double>(sampleDate, 10.0));
        }
        TimeSeries.DataPointFactory<Date, Double, DateDataPoint<Double>> dataPointFactory = DateDataPoint.getDataPointFactory();
        SimpleResampler<Date, Double, DateDataPoint<Double>> resampler = new SimpleResampler<Date, Double, DateDataPoint<Double>>(dataPointFactory, timeseries);
        DefaultTimeSeries<Date, Double, DateDataPoint<Double>> resampled = new DefaultTimeSeries<Date, Double, DateDataPoint<Double>>(dataPointFactory, Iterables.transform(sampleDates, resampler));
        DefaultTimeSeriesTest.assertSeriesEquals(expected, resampled);
    }

    public void testResamplingEmptyTimeseriesThrows() {
        TimeSeries.DataPointFactory<Date, Double, DateDataPoint<Double>> dataPointFactory = DateDataPoint.getDataPointFactory();
        DefaultTimeSeries<Date, Double, DateDataPoint<Double>> empty = new DefaultTimeSeries<Date, Double, DateDataPoint<Double>>(dataPointFactory, Collections.<DateDataPoint<Double>>emptyList());
        // The constructor reads the first point right away, so an empty series fails during
        // construction and never reaches apply; any exception type counts as a pass.
        try {
            new SimpleResampler<Date, Double, DateDataPoint<Double>>(dataPointFactory, empty);
            fail("Constructing a resampler from an empty time series should throw.");
        }
        catch (Exception ignored) {
        }
    }
}
