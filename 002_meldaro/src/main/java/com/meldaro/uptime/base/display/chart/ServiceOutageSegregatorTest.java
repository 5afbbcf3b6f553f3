/*
 * Unit tests for ServiceOutageSegregator over the span 100 to 110 milliseconds split into 5
 * buckets of 2 ms each. They cover lazy bucket creation, range boundaries, index calculation with
 * clamping, outages outside the range and bucket start times.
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
        startTime = 100;
        endTime = 110;
        numberOfBuckets = 5;
        Date startDate = new Date(startTime);
        Date endDate = new Date(endTime);
        segregator = new ServiceOutageSegregator(startDate, endDate, numberOfBuckets);
    }
    
    /**
     * Asking for a bucket never used creates a counter with count 0 rather than returning null.
     */
    public void testGetEmptyBuckAtPositionZero() {
        ServiceOutageHourCounter counterForFirstBucket = segregator.getOutageAtBucket(0);
        assertEquals(Integer.valueOf(0), counterForFirstBucket.getCount());
    }
    
    public void testIsDateInRange() {
        // The lower bound is exclusive and the upper inclusive, so 100 and 111 fail while 101 and
        // 110 pass.
        Date lowerBoundaryFail = new Date(startTime);
        Date lowerBoundaryAccept = new Date(startTime + 1);
        Date upperBoundaryAccept = new Date(endTime);
        Date upperBoundaryFail = new Date(endTime + 1);
        
        assertFalse(segregator.isDateInRange(lowerBoundaryFail));
        assertTrue(segregator.isDateInRange(lowerBoundaryAccept));
        assertTrue(segregator.isDateInRange(upperBoundaryAccept));
        assertFalse(segregator.isDateInRange(upperBoundaryFail));
        
    }
    
    public void testGetBucketNumber() {
        Integer index = segregator.getBucketNumber(new Date(startTime + 1));
        assertEquals(Integer.valueOf(0), index);
        
        // 110 is exactly 10 / 2 = 5 buckets in, which is clamped to index 4.
        index = segregator.getBucketNumber(new Date(endTime));
        Integer expectedLastIndex = new Integer(numberOfBuckets - 1);
        assertEquals(expectedLastIndex, index);
    }
    
    public void testGetAddOutage() {
        ServiceOutage outage = new ServiceOutage();
        // Time 0 lies before the range, so getBucketNumber returns null and the outage is ignored;
        // the test only checks that no exception escapes.
        outage.setTime(new Date(0));
        try {
            segregator.addOutage(outage);
        }catch (Exception e){
            fail("got null pointer exception");
        }
    }
    
    public void testAddOutageInBeginning() {
        ServiceOutage serviceOutage = new ServiceOutage();
        serviceOutage.setTime(new Date(startTime + 1));
        segregator.addOutage(serviceOutage);
        ServiceOutageHourCounter counter = segregator.getOutageAtBucket(0);
        assertEquals(Integer.valueOf(1), counter.getCount());
    }
    
    public void testDateOfLastOutage() {
        int timespan = endTime - startTime;
        // Integer division gives 2 here only because 10 divides evenly by 5; the expected start of
        // bucket 4 is 2 * 4 + 100 = 108.
        int bucketDuration = timespan / numberOfBuckets;
        int lastIndex = numberOfBuckets - 1;
        ServiceOutageHourCounter counter = segregator.getOutageAtBucket(lastIndex);
        int expectedTime = bucketDuration * lastIndex + startTime;
        assertEquals(expectedTime, counter.getHourStartTime().getTime());
        
    }
   
}
