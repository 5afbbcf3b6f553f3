/*
 * Exercises ServiceOutageSegregator over a window from 100 to 110 epoch milliseconds split into
 * five buckets, rebuilt in setUp before each test. The tests check that a fresh bucket counts
 * zero, that the range excludes the start instant but includes the end, that dates map to the
 * first and last bucket indices, that an out-of-range outage does not throw, and that each
 * bucket's start time steps by the bucket width.
 */
package com.meldaro.uptime.base.display.chart;

import com.meldaro.uptime.guisupport.ServiceOutage;

import java.util.Date;

import junit.framework.TestCase;

public class ServiceOutageSegregatorTest extends TestCase {

    private ServiceOutageSegregator segregator;

    private int startTime;
    private int endTime;
    private int numberOfBuckets;

    @Override
    protected void setUp() throws Exception {

        // A 10 ms span over 5 buckets gives each bucket a width of 2 ms, which
        // testDateOfLastOutage relies on.
        startTime = 100;
        endTime = 110;
        numberOfBuckets = 5;
        Date startDate = new Date(startTime);
        Date endDate = new Date(endTime);
        segregator = new ServiceOutageSegregator(startDate, endDate, numberOfBuckets);
    }

    public void testGetEmptyBuckAtPositionZero() {
        ServiceOutageHourCounter counterForFirstBucket = segregator.getOutageAtBucket(0);
        assertEquals(new Integer(0), counterForFirstBucket.getCount());
    }

    public void testIsDateInRange() {

        Date lowerBoundaryFail = new Date(startTime);
        Date lowerBoundaryAccept = new Date(startTime + 1);
        Date upperBoundaryAccept = new Date(endTime);
        Date upperBoundaryFail = new Date(endTime + 1);

        // The range is open at the start and closed at the end: 100 is rejected, 101 and 110 are
        // accepted, and 111 is rejected.
        assertFalse(segregator.isDateInRange(lowerBoundaryFail).booleanValue());

        assertTrue(segregator.isDateInRange(lowerBoundaryAccept).booleanValue());

        assertTrue(segregator.isDateInRange(upperBoundaryAccept).booleanValue());

        assertFalse(segregator.isDateInRange(upperBoundaryFail).booleanValue());
    }

    public void testGetBucketNumber() {
        Integer index = segregator.getBucketNumber(new Date(startTime + 1));
        assertEquals(new Integer(0), index);
        // The end instant, 110, belongs to the last bucket, index 4, not to a sixth bucket.
        index = segregator.getBucketNumber(new Date(endTime));
        Integer expectedLastIndex = new Integer(numberOfBuckets - 1);
        assertEquals(expectedLastIndex, index);
    }

    public void testGetAddOutage() {
        ServiceOutage outage = new ServiceOutage();
        // Time 0 lies before the range, so this only checks that addOutage tolerates a date
        // outside every bucket.
        outage.setTime(new Date(0));
        try {
            segregator.addOutage(outage);
        } catch (Exception e) {
            fail("got null pointer exception");
        }
    }

    public void testAddOutageInBeginning() {
        ServiceOutage serviceOutage = new ServiceOutage();
        serviceOutage.setTime(new Date(startTime + 1));
        segregator.addOutage(serviceOutage);
        ServiceOutageHourCounter counter = segregator.getOutageAtBucket(0);
        assertEquals(new Integer(1), counter.getCount());
    }

    public void testDateOfLastOutage() {
        int timespan = endTime - startTime;
        int bucketDuration = timespan / numberOfBuckets;
        int lastIndex = numberOfBuckets - 1;
        ServiceOutageHourCounter counter = segregator.getOutageAtBucket(lastIndex);
        // Traced: timespan 10, width 2, last index 4, so the expected start is 2 * 4 + 100 = 108.
        int expectedTime = bucketDuration * lastIndex + startTime;
        assertEquals(expectedTime, counter.getHourStartTime().getTime());
    }

}
