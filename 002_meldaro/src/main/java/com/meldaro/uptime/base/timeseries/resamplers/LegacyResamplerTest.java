/*
 * Exercises LegacyResampler against ten points ten minutes apart with values 1.0 to 10.0. The
 * cases cover samples on and between points, before the first point and after the last, a
 * one-point source, an empty source, and a window wide enough to span two points. Each resampler
 * is applied through Iterables.transform while a DefaultTimeSeries is built, and it consumes its
 * source iterator forward as sample dates rise. Samples within one window of the data take the
 * largest value among the point in force and points starting within one window ahead. Samples
 * farther out take the outside value 0.0.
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

public class LegacyResamplerTest extends TestCase {

    private final List<DateDataPoint<Double>> dataPoints = Lists.newArrayList();
    private final List<Date> dataPointDates = Lists.newArrayList();
    private DefaultTimeSeries<Date, Double, DateDataPoint<Double>> timeseries;
    
    @Override
    protected void setUp() throws Exception {
        TimeSeries.DataPointFactory<Date, Double, DateDataPoint<Double>> dataPointFactory = DateDataPoint.getDataPointFactory();
        Calendar cal = Calendar.getInstance();
        // Hour, minute and second are fixed here while milliseconds still come from the clock;
        // only the ten-minute spacing matters.
        cal.set(2011, Calendar.AUGUST, 25, 8, 0, 0);
        for (int i = 0; i < 10; i++) {
            cal.add(Calendar.MINUTE, 10);
            Date date = cal.getTime();
            dataPoints.add(new DateDataPoint<Double>(date, (double) i + 1));
            dataPointDates.add(date);
        }
        timeseries = new DefaultTimeSeries<Date, Double, DateDataPoint<Double>>(dataPointFactory, dataPoints);
    }
    
    public void testResamplingExactlyOnAndHalfwayInBetweenDataPoints() {
        // The assertions below expect 19 samples: the 90-minute span in 18 five-minute steps, plus
        // both ends.
        SampleDateGenerator sampleDates = new SampleDateGenerator(timeseries.first(), timeseries.last(), 5, TimeUnit.MINUTES);
        TimeSeries.DataPointFactory<Date, Double, DateDataPoint<Double>> dataPointFactory = DateDataPoint.getDataPointFactory();
        LegacyResampler resampler = new LegacyResampler(dataPointFactory, timeseries, 5, TimeUnit.MINUTES, 0.0);
        DefaultTimeSeries<Date, Double, DateDataPoint<Double>> resampled = new DefaultTimeSeries<Date, Double, DateDataPoint<Double>>(dataPointFactory, Iterables.transform(sampleDates, resampler));
        // Each point and the midpoint after it get that point's value because the five-minute
        // look-ahead stops just short of the next point: 1, 1, 2, 2, up to 9, 9. The last point
        // gets 10 once the resampler moves into its final open-ended range.
        assertEquals(19, resampled.size());
        assertEquals(dataPoints.get(0).getTime(), resampled.first());
        assertEquals(dataPoints.get(9).getTime(), resampled.last());
        
        
        
        // Resampling the 19 points back at the original dates with a ten-minute window recovers
        // the originals. At the second point the look-ahead covers that point (2) and its midpoint
        // (2), while the third point is excluded by the closed-open window.
        resampled = new DefaultTimeSeries<Date, Double, DateDataPoint<Double>>(dataPointFactory, Iterables.transform(dataPointDates, new LegacyResampler(dataPointFactory, resampled, 10, TimeUnit.MINUTES, 0.0)));
        DefaultTimeSeriesTest.assertSeriesEquals(dataPoints, resampled);
    }
    
    public void testResamplingBeforeStartOfTimeSeries() {
        Date twentyOneMinutesBeforeStartOfSeries = new Date(timeseries.first().getTime() - 21 * 60 * 1000);
        Date fiveMinutesAfterStartOfSeries = new Date(timeseries.first().getTime() + 5 * 60 * 1000);
        
        SampleDateGenerator sampleDates = new SampleDateGenerator(twentyOneMinutesBeforeStartOfSeries, fiveMinutesAfterStartOfSeries, 5, TimeUnit.MINUTES);
        List<DateDataPoint<Double>> expected = Lists.newArrayList();
        for (Date sampleDate : sampleDates) {
            // Before the data, only the five minutes before the first point count as close enough,
            // with the lower end included; samples there take the first point's 1.0 through the
            // look-ahead, and earlier ones take 0.0.
            expected.add(new DateDataPoint<Double>(sampleDate, sampleDate.getTime() < timeseries.first().getTime() - 5 * 60 * 1000 ? 0.0 : 1.0));
        }
        TimeSeries.DataPointFactory<Date, Double, DateDataPoint<Double>> dataPointFactory = DateDataPoint.getDataPointFactory();
        LegacyResampler resampler = new LegacyResampler(dataPointFactory, timeseries, 5, TimeUnit.MINUTES, 0.0);
        DefaultTimeSeries<Date, Double, DateDataPoint<Double>> resampled = new DefaultTimeSeries<Date, Double, DateDataPoint<Double>>(dataPointFactory, Iterables.transform(sampleDates, resampler));
        DefaultTimeSeriesTest.assertSeriesEquals(expected, resampled);
    }
    
    public void testResamplingAfterEndOfTimeSeries() {
        Date oneMinuteBeforeEndOfSeries = new Date(timeseries.last().getTime() - 1 * 60 * 1000);
        Date twentyMinutesAfterEndOfSeries = new Date(timeseries.last().getTime() + 20 * 60 * 1000);
        
        SampleDateGenerator sampleDates = new SampleDateGenerator(oneMinuteBeforeEndOfSeries, twentyMinutesAfterEndOfSeries, 5, TimeUnit.MINUTES);
        List<DateDataPoint<Double>> expected = Lists.newArrayList();
        
        // The first sample still falls between the ninth and tenth points and its look-ahead
        // reaches the tenth. It counts as inside because the outside flag is read before the
        // look-ahead moves into the final range. The second sample must fall within the
        // five-minute window after the last point; anything later gets 0.0.
        boolean first = true;
        boolean second = true;
        for (Date sampleDate : sampleDates) {
            if (first) {
                expected.add(new DateDataPoint<Double>(sampleDate, 10.0));
                first = false;
            } else if (second) {
                expected.add(new DateDataPoint<Double>(sampleDate, 10.0));
                second = false;
            } else {
                expected.add(new DateDataPoint<Double>(sampleDate, 0.0));
            }
        }
        TimeSeries.DataPointFactory<Date, Double, DateDataPoint<Double>> dataPointFactory = DateDataPoint.getDataPointFactory();
        LegacyResampler resampler = new LegacyResampler(dataPointFactory, timeseries, 5, TimeUnit.MINUTES, 0.0);
        DefaultTimeSeries<Date, Double, DateDataPoint<Double>> resampled = new DefaultTimeSeries<Date, Double, DateDataPoint<Double>>(dataPointFactory, Iterables.transform(sampleDates, resampler));
        DefaultTimeSeriesTest.assertSeriesEquals(expected, resampled);
    }
    
    public void testResamplingJustBeforeOnePointSeries() {
        TimeSeries.DataPointFactory<Date, Double, DateDataPoint<Double>> dataPointFactory = DateDataPoint.getDataPointFactory();
        DateDataPoint<Double> point = dataPoints.get(0);
        // The initial close-enough window covers the five minutes before the only point, so a
        // sample two minutes before is inside and its look-ahead reaches that point, giving 1.0.
        LegacyResampler resampler = new LegacyResampler(dataPointFactory, Collections.singletonList(point), 5, TimeUnit.MINUTES, 0.0);
        Date twoMinutesBefore = new Date(point.getTime().getTime() - 2 * 60 * 1000);
        assertEquals(1.0, resampler.apply(twoMinutesBefore).getValue());
    }
    
    public void testResamplingEmptyTimeseriesThrows() {
        TimeSeries.DataPointFactory<Date, Double, DateDataPoint<Double>> dataPointFactory = DateDataPoint.getDataPointFactory();
        DefaultTimeSeries<Date, Double, DateDataPoint<Double>> empty = new DefaultTimeSeries<Date, Double, DateDataPoint<Double>>(dataPointFactory, Collections.<DateDataPoint<Double>>emptyList());
        try {
            // The constructor calls next() on the source iterator straight away, so an empty
            // series fails here before any sample is taken.
            new LegacyResampler(dataPointFactory, empty, 5, TimeUnit.MINUTES, 0.0);
            fail("Constructing a resampler from an empty time series should throw.");
        } catch (Exception e) {
            // expected to throw
        }
    }
    
    public void testFindsMaxValueInRange() {
        SampleDateGenerator sampleDates = new SampleDateGenerator(timeseries.first(), timeseries.last(), 20, TimeUnit.MINUTES);
        TimeSeries.DataPointFactory<Date, Double, DateDataPoint<Double>> dataPointFactory = DateDataPoint.getDataPointFactory();
        // With a 20-minute step and window, a sample on point k looks ahead to just before point k
        // + 2, so it sees points k and k + 1 and takes the larger.
        LegacyResampler resampler = new LegacyResampler(dataPointFactory, timeseries, 20, TimeUnit.MINUTES, 0.0);
        List<DateDataPoint<Double>> expected = Lists.newArrayList();
        
        double value = 0;
        for (Date sampleDate : sampleDates) {
            // Samples on points 0, 2, 4 and so on therefore expect 2, 4, 6 and so on; the sample
            // on point 8 reaches the last point, value 10.
            expected.add(new DateDataPoint<Double>(sampleDate, value += 2.0));
        }
        
        DefaultTimeSeries<Date, Double, DateDataPoint<Double>> resampled = new DefaultTimeSeries<Date, Double, DateDataPoint<Double>>(dataPointFactory, Iterables.transform(sampleDates, resampler));
        DefaultTimeSeriesTest.assertSeriesEquals(expected, resampled);
    }

}
