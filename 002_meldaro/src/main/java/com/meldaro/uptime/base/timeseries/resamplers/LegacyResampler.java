package com.meldaro.uptime.base.timeseries.resamplers;

import com.google.common.base.Function;
import com.google.common.collect.Range;
import com.google.common.collect.Ranges;
import com.meldaro.uptime.base.timeseries.DateDataPoint;
import com.meldaro.uptime.base.timeseries.TimeSeries;

import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

/**
 * This function replicates some of the subtleties of the legacy age tiered sampling.
 * 
 * It decides what value to write to the given time series at the given sample date based on the following:
 * 
 * If the sample date is within a set duration before the first data point date or after the last data point date, it is treated as inside the data.
 * Inside the data, use the max value of the data point the sample date falls in and of the data points before the end of the set duration after the sample date.
 *      This is to preserve spikes. 
 * Otherwise, use the outside-of-data value.
 */
class LegacyResampler implements Function<Date, DateDataPoint<Double>> {

    private final Iterator<DateDataPoint<Double>> seriesIter;
    private final TimeSeries.DataPointFactory<Date, Double, DateDataPoint<Double>> dataPointFactory;
    /**
     * Span between the current and next data point that the last sample time fell in.
     */
    private Range<Date> currentRange;
    private DateDataPoint<Double> currentDataPoint;
    private DateDataPoint<Double> nextDataPoint;
    /**
     * True before the first point and at or after the last one.
     */
    private boolean outsideOfData = true;
    private final Double outsideOfDataValue;
    /**
     * Before the data this is the span closeEnough before the first point; after the last point it
     * is the span closeEnough after it.
     */
    private Range<Date> closeEnoughRange;
    private final long closeEnoughDuration;
    private final TimeUnit closeEnoughUnits;
    
    LegacyResampler(TimeSeries.DataPointFactory<Date, Double, DateDataPoint<Double>> dataPointFactory, Iterable<DateDataPoint<Double>> series,  long closeEnoughDuration, TimeUnit closeEnoughUnits, Double outsideOfDataValue) {
        this(dataPointFactory, series.iterator(), closeEnoughDuration, closeEnoughUnits, outsideOfDataValue);
    }
    
    LegacyResampler(TimeSeries.DataPointFactory<Date, Double, DateDataPoint<Double>> dataPointFactory, Iterator<DateDataPoint<Double>> seriesIter,  long closeEnoughDuration, TimeUnit closeEnoughUnits, Double outsideOfDataValue) {
        this.seriesIter = seriesIter;
        this.dataPointFactory = dataPointFactory;
        // The first point opens the range below itself, so a sample before the data is outside of
        // it.
        currentDataPoint = seriesIter.next(); // throws if series is empty
        nextDataPoint = currentDataPoint;
        currentRange = Ranges.lessThan(currentDataPoint.getTime());
        this.outsideOfDataValue = outsideOfDataValue;
        this.closeEnoughDuration = closeEnoughDuration;
        this.closeEnoughUnits = closeEnoughUnits;
        // With 5 minutes and a first point at 08:10, samples from 08:05 up to but not including
        // 08:10 count as close enough.
        closeEnoughRange = Ranges.closedOpen(new Date(currentDataPoint.getTime().getTime() - closeEnoughUnits.toMillis(closeEnoughDuration)), currentDataPoint.getTime());
    }
    
    @Override
    public DateDataPoint<Double> apply(Date sampleTime) {
        // Moves forward without collecting values, only to find which span the sample lies in.
        advanceCurrentDataPointRangeToContain(sampleTime, NullValueAggregator);
        
        // Captured before the near-future scan, which may advance past the sample and change
        // outsideOfData.
        boolean sampleTimeIsOutSideOfData = outsideOfData && !closeEnough(sampleTime);
        
        Range<Date> nearFutureRange = getNearFutureRange(sampleTime);
        Double maxValueInNearFuture = getMaxValueInNearFuture(nearFutureRange);
        
        // The outside value is used only when the sample is outside the data and not within the
        // close-enough span; otherwise the max keeps spikes.
        DateDataPoint<Double> dataPoint = dataPointFactory.get(sampleTime, sampleTimeIsOutSideOfData ? outsideOfDataValue : maxValueInNearFuture);
        return dataPoint;
    }
    
    private Double getMaxValueInNearFuture(Range<Date> nearFutureRange) {
        ValueAggregator maxAggregator = new MaxValueAggregator();
        //previous range starts before sample date and next range might start inside or after the near future range.
        maxAggregator.add(currentDataPoint.getValue());
        // One millisecond before the upper end, because the near-future range excludes its upper
        // end.
        advanceCurrentDataPointRangeToContain(new Date(nearFutureRange.upperEndpoint().getTime() - 1), maxAggregator);
        return maxAggregator.get();
    }

    /**
     * Adds the value of every point passed to the aggregator; when the iterator runs out, the last
     * point opens an unbounded final range so the loop ends.
     */
    private void advanceCurrentDataPointRangeToContain(Date sampleTime, ValueAggregator valueAggregator) {
        while (!currentRange.contains(sampleTime)) {
            valueAggregator.add(nextDataPoint.getValue());
            if (seriesIter.hasNext()) {
                currentDataPoint = nextDataPoint;
                nextDataPoint = seriesIter.next();
                advanceToNonFinalRange();
            } else {
                currentDataPoint = nextDataPoint;
                advanceToFinalRange();
            }
        }
    }

    private void advanceToNonFinalRange() {
        outsideOfData = false;
        currentRange = Ranges.closedOpen(currentDataPoint.getTime(), nextDataPoint.getTime());
    }

    private void advanceToFinalRange() {
        outsideOfData = true;
        currentRange = Ranges.atLeast(currentDataPoint.getTime());
        // After the data, samples up to closeEnough past the last point still count as inside the
        // data.
        closeEnoughRange = Ranges.closedOpen(currentDataPoint.getTime(), new Date(currentDataPoint.getTime().getTime() + closeEnoughUnits.toMillis(closeEnoughDuration)));
    }

    private boolean closeEnough(Date time) {
        return closeEnoughRange.contains(time);
    }
    
    private Range<Date> getNearFutureRange(Date sampleDate) {
        return Ranges.closedOpen(sampleDate, new Date(sampleDate.getTime() + closeEnoughUnits.toMillis(closeEnoughDuration)));
    }
    
    private static ValueAggregator NullValueAggregator = new ValueAggregator() {

        @Override
        public Double get() {
            // Values are discarded, so this result has no meaning.
            return 0.0;
        }

        @Override
        public void add(Double value) {
        }
    };
    
    private static class MaxValueAggregator implements ValueAggregator {
        /**
         * Starts at zero, so the result is never below 0 even if all values are negative.
         */
        private double max = 0;
        
        @Override
        public void add(Double value) {
            max = Math.max(max, value);
        }
        
        @Override
        public Double get() {
            return max;
        }
    }
    
    private interface ValueAggregator {
        void add(Double value);
        
        Double get();
    }
}
