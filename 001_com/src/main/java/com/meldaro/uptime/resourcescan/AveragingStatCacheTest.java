/*
 * Exercises AveragingStatCache against a fixture where host 1 holds one cpu sample of 1 and one
 * memory sample of 3.
 */
package com.meldaro.uptime.resourcescan;

import junit.framework.TestCase;

public class AveragingStatCacheTest extends TestCase {
	private AveragingStatCache statCache;
	private long hostId = 1;
	private String statName1 = "cpu";
	private String statName2 = "memory";
	int value1 = 1;
	int value2 = 3;
	
	@Override
	protected void setUp() throws Exception {
		statCache = new AveragingStatCache();
		statCache.addStat(hostId, statName1, value1);
		statCache.addStat(hostId, statName2, value2);
	}
	
	public void testAddStatWithSingleValueDifferentStats() {
		assertEquals(value1, statCache.getAveragedCpu(hostId));
		assertEquals(value2, statCache.getAveragedMemory(hostId));
	}
	
	public void testAddStatWithMultipleValueSameStat() {
		statCache.addStat(hostId, statName1, value2);
		// The cpu samples 1 and 3 average to 2.
		assertEquals((value1 + value2) / 2, statCache.getAveragedCpu(hostId));
	}
	
	/**
	 * An unknown stat name should return zero average
	 */
	public void testEmptyStatIsZero() {
		// diskCapacity was never added for host 1, so the empty-list path returns 0.
		assertEquals(0, statCache.getTotalDiskCapacity(hostId));
	}
	
	public void testClear() {
		assertEquals(value1, statCache.getAveragedCpu(hostId));
		statCache.clear();
		// After clear the cpu list is recreated empty, so the average drops to 0.
		assertEquals(0, statCache.getAveragedCpu(hostId));
	}
	
	public void testGetHostIds() {
		assertEquals(1, statCache.getHostIds().size());
		// A new host id adds a second key, and host 1 stays.
		statCache.addStat(2, statName1, value1);
		assertEquals(2, statCache.getHostIds().size());
	}
}
