/*
 * Tests DefaultTimeSeries against ten date points spaced ten minutes apart with values 1.0 to
 * 10.0. The tests check iteration order, size, bounds, range, containment, emptiness and
 * sub-series selection for each kind of range bound. setUp rebuilds the fixture before every test,
 * so tests share no state. The assertSeriesEquals overloads compare expected and actual point by
 * point and fail on any length mismatch; the two public static ones are reused by the resampler
 * tests.
 */
package com.meldaro.uptime.base.timeseries;

import com.google.common.collect.Lists;
import com.google.common.collect.Ranges;

import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import junit.framework.TestCase;

public class DefaultTimeSeriesTest extends TestCase {
    
    private List<DateDataPoint<Double>> dataPoints;
    private DefaultTimeSeries<Date, Double, DateDataPoint<Double>> timeseries;

    @Override
    protected void setUp() throws Exception {
        TimeSeries.DataPointFactory<Date, Double, DateDataPoint<Double>> dataPointFactory = DateDataPoint.getDataPointFactory();
        dataPoints = Lists.newArrayList();
        Calendar cal = Calendar.getInstance();
        // Only the date fields are set, so the time of day comes from the clock and absolute times
        // vary between runs; the tests depend only on the ten-minute spacing.
        cal.set(2011, Calendar.AUGUST, 25);
        for (int i = 0; i < 10; i++) {
            // Adding before reading puts point i at (i + 1) * 10 minutes after the calendar's
            // start time, so the first point is ten minutes in.
            cal.add(Calendar.MINUTE, 10);
            dataPoints.add(new DateDataPoint<Double>(cal.getTime(), (double) i + 1));
        }
        timeseries = new DefaultTimeSeries<Date, Double, DateDataPoint<Double>>(dataPointFactory, dataPoints);
    }
    
    public void testConstruction() {
        // The static type DefaultTimeSeries routes through the overload that also checks size()
        // before iterating.
        assertSeriesEquals(timeseries);
    }
    
    public void testIterator() {
        // The cast picks the Iterable overload, which checks the iteration only, not size().
        assertSeriesEquals((Iterable<DateDataPoint<Double>>) timeseries);
    }
    
    public void testInsertionOrderDoesntMatter() {
        List<DateDataPoint<Double>> reversedDataPoints = Lists.newArrayList(dataPoints);
        Collections.reverse(reversedDataPoints);
        // A reversed copy leaves the fixture list untouched; the series built from it must still
        // iterate earliest first to match the ascending fixture.
        DefaultTimeSeries<Date, Double, DateDataPoint<Double>> newseries = new DefaultTimeSeries<Date, Double, DateDataPoint<Double>>(DateDataPoint.getDataPointFactory(), reversedDataPoints);
        assertSeriesEquals(newseries);
    }
    
    public void testSize() {
        assertEquals(10, timeseries.size());
    }
    
    public void testFirst() {
        assertEquals(dataPoints.get(0).getTime(), timeseries.first());
    }
    
    public void testLast() {
        assertEquals(dataPoints.get(9).getTime(), timeseries.last());
    }
    
    public void testRange() {
        assertEquals(Ranges.closed(dataPoints.get(0).getTime(), dataPoints.get(9).getTime()), timeseries.range());
    }
    
    public void testSubSeries() {
        Date first = dataPoints.get(0).getTime();
        Date second = dataPoints.get(1).getTime();
        Date last = dataPoints.get(9).getTime();
        
        
        TimeSeries<Date, Double, DateDataPoint<Double>> ranged = timeseries.subSeries(timeseries.range());
        assertSeriesEquals(dataPoints, ranged);
        
        ranged = timeseries.subSeries(Ranges.closed(first, last));
        assertSeriesEquals(dataPoints, ranged);
        
        // Closed-open excludes the upper endpoint, so of ten points the last drops out, leaving
        // indices 0 to 8: hence 9 and subList(0, 9).
        ranged = timeseries.subSeries(Ranges.closedOpen(first, last));
        assertEquals(9, ranged.size());
        
        assertFalse(ranged.contains(last));
        assertTrue(ranged.contains(first));
        
        assertSeriesEquals(dataPoints.subList(0, 9), ranged);
        
        // Open-closed drops only the first point, leaving indices 1 to 9.
        ranged = timeseries.subSeries(Ranges.openClosed(first, last));
        assertEquals(9, ranged.size());
        
        assertFalse(ranged.contains(first));
        assertTrue(ranged.contains(last));
        
        assertSeriesEquals(dataPoints.subList(1, 10), ranged);
        
        // Open at both ends drops first and last, leaving 8 points at indices 1 to 8.
        ranged = timeseries.subSeries(Ranges.open(first, last));
        assertEquals(8, ranged.size());
        
        assertFalse(ranged.contains(first));
        assertFalse(ranged.contains(last));
        
        assertSeriesEquals(dataPoints.subList(1, 9), ranged);
        
        ranged = timeseries.subSeries(Ranges.singleton(first));
        assertEquals(1, ranged.size());
        
        assertTrue(ranged.contains(first));
        assertFalse(ranged.contains(last));
        
        assertSeriesEquals(dataPoints.subList(0, 1), ranged);
        
        // A singleton keeps only a point whose time equals the bound exactly; using the second
        // point checks this away from the series' start.
        ranged = timeseries.subSeries(Ranges.singleton(second));
        assertEquals(1, ranged.size());
        
        assertTrue(ranged.contains(second));
        assertFalse(ranged.contains(first));
        assertFalse(ranged.contains(last));
        
        assertSeriesEquals(dataPoints.subList(1, 2), ranged);
    }
    
    public void testContains() {
        Date first = dataPoints.get(0).getTime();
        assertTrue(timeseries.contains(first));
        // One millisecond on either side of a point is not contained, so containment matches exact
        // times, not the nearest point.
        assertFalse(timeseries.contains(new Date(first.getTime() - 1)));
        assertFalse(timeseries.contains(new Date(first.getTime() + 1)));
    }
    
    public void testIsEmpty() {
        assertFalse(timeseries.isEmpty());
        
        TimeSeries<Date, Double, DateDataPoint<Double>> empty = new DefaultTimeSeries<Date, Double, DateDataPoint<Double>>(DateDataPoint.getDataPointFactory(), Collections.<DateDataPoint<Double>>emptyList());
        assertTrue(empty.isEmpty());
        
        // Epoch time lies before every fixture point, so a singleton there selects nothing.
        empty = timeseries.subSeries(Ranges.singleton(new Date(0)));
        assertTrue(empty.isEmpty());
    }
    
    private void assertSeriesEquals(DefaultTimeSeries<Date, Double, DateDataPoint<Double>> actual) {
        assertSeriesEquals(dataPoints, actual);
    }
    
    private void assertSeriesEquals(Iterable<DateDataPoint<Double>> actual) {
        assertSeriesEquals(dataPoints, actual);
    }
    
    /**
     * Size is checked first so a length mismatch is reported before walking the points.
     */
    public static void assertSeriesEquals(Collection<DateDataPoint<Double>> expected, TimeSeries<Date, Double, DateDataPoint<Double>> actual) {
        assertEquals(expected.size(), actual.size());
        assertSeriesEquals(expected, (Iterable<DateDataPoint<Double>>) actual);
    }
    
    public static void assertSeriesEquals(Collection<DateDataPoint<Double>> expected, Iterable<DateDataPoint<Double>> actual) {
        Iterator<DateDataPoint<Double>> expectedIter = expected.iterator();
        Iterator<DateDataPoint<Double>> actualIter = actual.iterator();
        // Both iterators advance in lockstep, and equality of each pair rests on
        // DateDataPoint.equals.
        while (expectedIter.hasNext()) {
            assertTrue(actualIter.hasNext());
            DateDataPoint<Double> expectedDataPoint = expectedIter.next();
            DateDataPoint<Double> actualDataPoint = actualIter.next();
            assertEquals(expectedDataPoint, actualDataPoint);
        }
        // Once all expected points are consumed, any extra actual point fails here.
        assertFalse(actualIter.hasNext());
    }
    
}
