/*
 * Tests TotalMemoryLookup against four samples, 1000 to 4000, at times 5, 100, 200 and 300 ms. A
 * query before the first sample gives 0, later queries give the latest size at or before them, and
 * a null history gives 0.
 */
package com.meldaro.uptime.base.display.queries;

import java.util.ArrayList;
import java.util.Date;

import junit.framework.TestCase;

public class TotalMemoryLookupTest extends TestCase {

	private TotalMemoryLookup memoryLookup;
	
	@Override
	protected void setUp() throws Exception {
		memoryLookup = new TotalMemoryLookup(createFakeMemoryData());
	}
	
	private ArrayList<TotalMemorySample> createFakeMemoryData() {
		ArrayList<TotalMemorySample> fakeMemory = new ArrayList<TotalMemorySample>();
		fakeMemory.add(new TotalMemorySample(1000L, new Date(5)));
		fakeMemory.add(new TotalMemorySample(2000L, new Date(100)));
		fakeMemory.add(new TotalMemorySample(3000L, new Date(200)));
		fakeMemory.add(new TotalMemorySample(4000L, new Date(300)));
		return fakeMemory;
	}


	public void testTotalMemoryForSampleTime() {
		// no memory known  
		assertTotalMemory(0, new Date(0));
		// last known total memory, use this
		assertTotalMemory(1000, new Date(50));
		// use the last known total memory
		assertTotalMemory(2000, new Date(150));
		// use the last known total memory
		assertTotalMemory(4000, new Date(4000));
	}

	

	/**
	 * Time 200 equals a sample time and counts as reached, giving 3000; 299 is still short of the
	 * 300 sample, so 3000 holds.
	 */
	public void testMemoryEdgeDate() {
		assertTotalMemory(3000, new Date(200));
		assertTotalMemory(3000, new Date(299));		
	}

	
	public void testEmptyHistory() {
		memoryLookup = new TotalMemoryLookup(null);
		assertTotalMemory(0, new Date(0));
		assertTotalMemory(0, new Date(1000));
	}

	private void assertTotalMemory(long expected, Date sampleTime) {
		Long totalMemory = memoryLookup.lookupTotalMemoryFor(sampleTime);
		assertEquals(expected, totalMemory.longValue());
	}

}
