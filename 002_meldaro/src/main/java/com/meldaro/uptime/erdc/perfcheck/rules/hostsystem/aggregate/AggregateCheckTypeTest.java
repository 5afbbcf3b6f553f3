/*
 * Checks that AggregateCheckType reports its naming strings, derives each stat from one filled
 * sample, and returns null rather than throwing when the memory total is zero.
 */
package com.meldaro.uptime.erdc.perfcheck.rules.hostsystem.aggregate;

import com.meldaro.uptime.vmware.performance.VmwarePerformanceAggregate;

import junit.framework.TestCase;

public class AggregateCheckTypeTest extends TestCase {

	public void testNaming() {
		assertEquals("CPU Usage", AggregateCheckType.CpuUsagePercentage.getDisplayName());
		assertEquals("Usage", AggregateCheckType.CpuUsagePercentage.getMetricName());
		assertEquals("%", AggregateCheckType.CpuUsagePercentage.getUnits());
		// The constant passes "cpu", and the helper is expected to report "cpuMetric".
		assertEquals("cpuMetric", AggregateCheckType.CpuUsagePercentage.getMetricTypeName());		
		assertEquals("Usage (%)", AggregateCheckType.CpuUsagePercentage.getFullMetricName());
	}

	public void testStats() {
		VmwarePerformanceAggregate sample = new VmwarePerformanceAggregate();
		sample.setCpuUsage(1000L);
		sample.setCpuTotal(2000L);
		sample.setDiskUsage(40L);
		sample.setMemoryUsage(1024L);
		sample.setMemoryTotal(4096L);
		sample.setNetworkUsage(20L);
		assertEquals(Long.valueOf(1000L), AggregateCheckType.CpuUsage.getStat(sample));
		// This is 1000 / 2000 × 100 = 50.
		assertEquals(Long.valueOf(50L), AggregateCheckType.CpuUsagePercentage.getStat(sample));
		assertEquals(Long.valueOf(40L), AggregateCheckType.DiskUsage.getStat(sample));
		// This is 1024 / 4096 × 100 = 25.
		assertEquals(Long.valueOf(25L), AggregateCheckType.MemoryUsage.getStat(sample));
		assertEquals(Long.valueOf(20L), AggregateCheckType.NetworkUsage.getStat(sample));
	}

	public void testMegabytesMetric() {
		VmwarePerformanceAggregate sample = new VmwarePerformanceAggregate();
		sample.setMemoryUsage(2048L);
		// Memory usage of 2048 is expected to convert to 2 megabytes.
		assertEquals(Long.valueOf(2L), AggregateCheckType.MemoryConsumed.getStat(sample));

	}

	public void testMemoryTotalIsZero() {
		VmwarePerformanceAggregate sample = new VmwarePerformanceAggregate();
		sample.setMemoryUsage(0L);
		sample.setMemoryTotal(0L);
		// With a total of zero the result must be null. A failing assertEquals raises an Error,
		// which this Exception catch does not take, so it still fails the test.
		try {
			assertEquals(null, AggregateCheckType.MemoryUsage.getStat(sample));
		} catch (Exception e) {
			fail("Memory Total value of zero should not cause an exception.");
		}
	}
}
