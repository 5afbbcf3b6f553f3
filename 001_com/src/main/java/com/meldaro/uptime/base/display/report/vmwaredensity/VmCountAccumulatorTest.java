/*
 * Tests VmCountAccumulator against hand-built breakdown periods on millisecond dates 10 to 30.
 * Each test starts with one period from 10 to 20, adds samples, accumulates them and checks each
 * period's max value in collection order.
 */
package com.meldaro.uptime.base.display.report.vmwaredensity;

import com.meldaro.uptime.base.display.report.incidentpriority.BreakdownPeriod;
import com.meldaro.uptime.base.display.report.incidentpriority.BreakdownPeriodCollection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import junit.framework.TestCase;

public class VmCountAccumulatorTest extends TestCase {
	
	
	private VmCountAccumulator accumulator;
	private Collection<VirtualMachineCount> vmCounts;
	private BreakdownPeriodCollection breakdownCollection;

	/**
	 * Millisecond instants: period one spans 10 to 20 and the optional second period spans 20 to
	 * 30.
	 */
	public final Date bucketOneStart = new Date(10);
	public final Date bucketOneMiddle = new Date(15);
	public final Date bucketOneEnd = new Date(20);
	public final Date bucketTwoMiddle = new Date(25);
	public final Date bucketTwoEnd = new Date(30);
	

	@Override
	protected void setUp() {
		vmCounts = new ArrayList<VirtualMachineCount>();
		breakdownCollection = new BreakdownPeriodCollection();
		accumulator = new VmCountAccumulator();
		accumulator.setBreakdownPeriods(breakdownCollection);
		
		addOneBreakdown();
	}
	
	
	public void testOneVmCountSample() {
		long vmCount = 10;
		addVmCountSample(bucketOneMiddle, vmCount);
		fillCountsIntoBreakdowns();
		assertBreakdownsHaveCounts(vmCount);
	}

    
    /**
     * With no samples, the single period reports a max of 0.
     */
    public void testVmCounts() {
    	fillCountsIntoBreakdowns();
    	assertBreakdownsHaveCounts(0);
    }

    
    public void testCountAtStartOfBreakdown() {
    	long vmCount = 10;
		addVmCountSample(bucketOneStart, vmCount);
		fillCountsIntoBreakdowns();
		assertBreakdownsHaveCounts(10);
    }
    
    /**
     * A sample at 20 lands only in the second period, so a period's end is exclusive while its
     * start, per the previous test, is inclusive.
     */
    public void testCountAtEndOfBreakdown() {
    	adjoinSecondBreakdown();
    	long vmCount = 10;
		addVmCountSample(bucketOneEnd, vmCount);
		fillCountsIntoBreakdowns();
		assertBreakdownsHaveCounts(0,10);
    }
    
    /**
     * Samples of 10 and 30 in one period leave a max of 30, whatever their order.
     */
    public void testTwoCountsInOneBreakdown() {
    	addVmCountSample(bucketOneMiddle, 10);
    	addVmCountSample(bucketOneStart, 30);
    	fillCountsIntoBreakdowns();
    	assertBreakdownsHaveCounts(30);
    }

	private void addOneBreakdown() {
		BreakdownPeriod breakdown = new BreakdownPeriod(bucketOneStart, bucketOneEnd);
        breakdownCollection.add(breakdown);
	}
	
	private void adjoinSecondBreakdown() {
		BreakdownPeriod breakdown = new BreakdownPeriod(bucketOneEnd, bucketTwoEnd);
        breakdownCollection.add(breakdown);
	}

	private void fillCountsIntoBreakdowns() {
		accumulator.accumulate(vmCounts);
	}

	private void addVmCountSample(Date sampletime, long count) {
		VirtualMachineCount vmCount = new VirtualMachineCount();
		vmCount.setSampletime(sampletime);
		vmCount.setCount(count);
		vmCounts.add(vmCount);
	}

	/**
	 * Compares periods in collection order with the expected values; fewer expected values than
	 * periods makes the array index throw.
	 */
	private void assertBreakdownsHaveCounts(long... expectedBucketValue) {
		int i=0;
		for (BreakdownPeriod breakdown : breakdownCollection) {
			assertEquals(Double.valueOf(expectedBucketValue[i]), Double.valueOf(breakdown.getMaxValue()));
			i++;
		}
	}
	

}
