/*
 * Maps a sequence of sample dates to resampled data points by wrapping a resampler function in a
 * lazy Iterables.transform. The simple form refuses null or empty sources and returns an empty
 * list instead. The legacy form generates its own sample dates from start to end and feeds them
 * through LegacyResampler, which only moves forward, so it relies on the dates rising.
 */
package com.meldaro.uptime.base.timeseries.resamplers;

import com.google.common.collect.Iterables;
import com.google.common.collect.Iterators;
import com.meldaro.uptime.base.timeseries.DateDataPoint;
import com.meldaro.uptime.base.timeseries.TimeSeries;

import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

public class Resamplers {
    
    public static <X extends Comparable<X>, Y, DP extends TimeSeries.DataPoint<X, Y> & Comparable<DP>> Iterable<DP> resampleSimple(TimeSeries.DataPointFactory<X, Y, DP> dataPointFactory, Iterable<DP> dataPointsToSampleFrom, Iterable<? extends X> datesToSample) {
        // Checked before construction, so an empty source yields an empty result instead of
        // reaching the resampler.
        if (!canResample(dataPointsToSampleFrom)) {
            return Collections.<DP>emptyList();
        }
        SimpleResampler<X, Y, DP> resampler = new SimpleResampler<X, Y, DP>(dataPointFactory, dataPointsToSampleFrom);
        return Iterables.transform(datesToSample, resampler);
    }
    
    private static <DP> boolean canResample(Iterable<DP> dataPointsToSampleFrom) {
        return dataPointsToSampleFrom != null && !Iterables.isEmpty(dataPointsToSampleFrom);
    }
    
    public static <Y> Iterable<DateDataPoint<Y>> resampleSimple(Iterable<DateDataPoint<Y>> dataPointsToSampleFrom, Iterable<? extends Date> datesToSample) {
        return resampleSimple(DateDataPoint.<Y>getDataPointFactory(), dataPointsToSampleFrom, datesToSample);
    }
    
    public static Iterator<DateDataPoint<Double>> resampleLegacy(Iterator<DateDataPoint<Double>> dataPointsToSampleFrom, Date start, Date end, long sampleDuration, TimeUnit sampleDurationUnits, Double zeroValue) {
        // Only null is caught here; an empty iterator reaches LegacyResampler, whose constructor
        // calls next() and throws.
        if (dataPointsToSampleFrom == null) {
            return Iterators.emptyIterator();
        }
        SampleDateGenerator sampleDateGenerator = new SampleDateGenerator(start, end, sampleDuration, sampleDurationUnits);
        // The sample duration also serves as the close-enough window.
        LegacyResampler resampler = new LegacyResampler(DateDataPoint.<Double>getDataPointFactory(), dataPointsToSampleFrom, sampleDuration, sampleDurationUnits, zeroValue);
        return Iterables.transform(sampleDateGenerator, resampler).iterator();
    }
    
}
