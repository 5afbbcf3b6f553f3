/*
 * Tests VirtualizationCPUAndMemoryAverager.average, which turns a list of SampleAggregateInfo
 * samples into AggregateDataAccumulator results. setUp builds two samples for host 1 with CPU 10
 * and 30 and free memory 50 and 100 MiB. Each test edits that list before averaging, then checks
 * how many results come back per host and the averaged CPU and memory. Accumulators registered
 * with addAccumulator beforehand are expected to be reused rather than replaced.
 */
package com.meldaro.uptime.base.display.report.virtualization;

import com.meldaro.uptime.base.display.report.cpuent.AggregateDataAccumulator;
import com.meldaro.uptime.base.display.report.cpuent.SampleAggregateInfo;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class VirtualizationCPUAndMemoryAveragerTest extends TestCase {
	private VirtualizationCPUAndMemoryAverager averager;
	private List<SampleAggregateInfo> list;
	private Integer expectedCpu1 = 10;
	private Integer expectedCpu2 = 30;
	private SampleAggregateInfo item1;
	private SampleAggregateInfo item2;
	private List<AggregateDataAccumulator> averages;
	private Double expectedFreeMemory1 = 50d;
	private Double expectedFreeMemory2 = 100d;

	@Override
	protected void setUp() throws Exception {
		averager = new VirtualizationCPUAndMemoryAverager();
		list = new ArrayList<SampleAggregateInfo>();
		
		item1 = createSampleAggregateInfo(expectedCpu1, expectedFreeMemory1, 1L);
		// Same host id as item1, so by default both samples fold into one result.
		item2 = createSampleAggregateInfo(expectedCpu2, expectedFreeMemory2,1L);
		
		list.add(item1);
		list.add(item2);
		
	}

	public void testEmptyList() {
		list.clear();
		averages = averager.average(list);
		assertTrue(averages.isEmpty());
	}

	public void testSingleItem() {
		list.remove(item2);
		averages = averager.average(list);
		assertEquals(1, averages.size());
		AggregateDataAccumulator aggregateDataAccumulator = averages.get(0);
		assertEquals(expectedCpu1, 		aggregateDataAccumulator.getTotalCPUAverage());
		assertEquals(expectedFreeMemory1,aggregateDataAccumulator.getFreeMemoryAverage());
	}

	public void testMultipleItems() {
		averages = averager.average(list);
		assertEquals(1, averages.size());
		// Integer division: (10 + 30) / 2 = 20 CPU; memory is (50.0 + 100.0) / 2 = 75.0.
		Integer expectedCPUValue = (expectedCpu1 + expectedCpu2) / 2;
		Double  expectedFreeMemValue= (expectedFreeMemory1 + expectedFreeMemory2) / 2;
		AggregateDataAccumulator aggregateDataAccumulator = averages.get(0);
		assertEquals(expectedCPUValue, aggregateDataAccumulator.getTotalCPUAverage());
		assertEquals(expectedFreeMemValue , aggregateDataAccumulator.getFreeMemoryAverage());
	}

	public void testMultipleHosts() {
		// Moving item2 to host 2 should yield one result per host.
		item2.setHostId(2L);
		averages = averager.average(list);
		assertEquals(2,averages.size());
	}
	
	public void testPreserveAccumulatorValues() {
		AggregateDataAccumulator accumulator = new AggregateDataAccumulator();
		String expectedHostname = "host1";
		Integer expectedCpuCount = 2;
		Integer expectedMhz = 3000;
		accumulator.setHostname(expectedHostname);
		accumulator.setCpuCount(expectedCpuCount);
		accumulator.setCpuMhz(expectedMhz);
		accumulator.setHostId(1L);
		averager.addAccumulator(accumulator);
		averages = averager.average(list);
		assertEquals(1, averages.size());
		// assertSame checks that the pre-registered accumulator for host 1 is the very object
		// returned, so its hostname, CPU count and MHz are kept.
		assertSame(accumulator, averages.get(0));
	}

	/**
	 * Builds a sample carrying only total CPU, host id and free memory.
	 */
	private SampleAggregateInfo createSampleAggregateInfo(
			Integer expectedCpu, Double expectedFreeMemory, long hostId) {
		SampleAggregateInfo item = new SampleAggregateInfo();
		item.setTotalCpu(expectedCpu);
		item.setHostId(hostId);
		item.setFreeMemoryMiB(expectedFreeMemory);
		return item;
	}
}
