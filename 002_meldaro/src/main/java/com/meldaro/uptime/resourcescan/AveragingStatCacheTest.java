/*
 * Exercises the entity side of AveragingStatCache: setUp seeds host 1 with cpu 1 and memory 3 in a
 * new cache, and each test then reads averages, adds another value, removes the host or adds a
 * second host.
 */
package com.meldaro.uptime.resourcescan;

import junit.framework.TestCase;

public class AveragingStatCacheTest extends TestCase {
	
	private AveragingStatCache statCache;
	private final long hostId = 1L;
	private final String statName1 = "cpu";
	private final String statName2 = "memory";
	int value1 = 1;
	int value2 = 3;

    @Override
	protected void setUp() throws Exception {
		statCache = new AveragingStatCache();
		statCache.addEntityStat(hostId, statName1, value1);
		statCache.addEntityStat(hostId, statName2, value2);
	}

	public void testAddStatWithSingleValueDifferentStats() {
		assertEquals(value1, statCache.getAveragedCpu(hostId));
		assertEquals(value2, statCache.getAveragedMemory(hostId));
	}

	public void testAddStatWithMultipleValueSameStat() {
		statCache.addEntityStat(hostId, statName1, value2);
		// Expects 2 from cpu values 1 and 3, computed here with int division.
		assertEquals((value1 + value2) / 2, statCache.getAveragedCpu(hostId));
	}
	
	public void testEmptyStatIsZero() {
		assertEquals(0L, statCache.getTotalDiskCapacity(hostId));
	}
	
	public void testClear() {
		assertEquals(value1, statCache.getAveragedCpu(hostId));
		statCache.remove(hostId);
		// After remove, the read creates an empty total, which comes back as 0.
		assertEquals(0L,statCache.getAveragedCpu(hostId));
	}
	
	public void testGetHostIds() {
		assertEquals(1, statCache.getEntityCacheIds().size());
		// Host 2 is new, so this add creates its inner map and the id count goes from 1 to 2.
		statCache.addEntityStat(2, statName1, value1);
		assertEquals(2, statCache.getEntityCacheIds().size());
	}
}
