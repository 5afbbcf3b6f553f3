/*
 * Checks all four metric and aggregation combinations of VmwareAggregateValueExtractor against one
 * fixed aggregate built in setUp.
 */
package com.meldaro.uptime.dataservice.json;

import com.meldaro.uptime.dataservice.json.VmwareAggregateAccumulator.AggregationType;
import com.meldaro.uptime.dataservice.json.VmwareAggregateAccumulator.Metric;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceAggregate;

import junit.framework.TestCase;

public class VmwareAggregateValueExtractorTest extends TestCase {

	private VmwareAggregateValueExtractor extractor;

	@Override
	protected void setUp() throws Exception {
		VmwarePerformanceAggregate aggregate = new VmwarePerformanceAggregate();

		// CPU figures are in MHz: total is 8 × 1000 = 8000 and usage is 4000, so the expected
		// values are 50 percent and 4.0 GHz.
		long mhz = 1000L;
		long ghzCpu = 8L * mhz;
		aggregate.setCpuUsage(ghzCpu / 2L);
		aggregate.setCpuTotal(ghzCpu);

		// Memory figures are in kilobytes with 1024 × 1024 KB per GB: total is 64 GB and usage 16
		// GB, so the expected values are 25 percent and 16.0.
		int megaByte = 1024 * 1024;
		long gigabytes = 64L * megaByte;
		aggregate.setMemoryUsage(gigabytes / 4L);
		aggregate.setMemoryTotal(gigabytes);

		extractor = new VmwareAggregateValueExtractor(aggregate);
	}

	public void testUsedCpuPercent() {
		assertValueFor(50.0, Metric.CPU, AggregationType.Percent);
	}

	public void testUsedCpuTotal() {
		double expectedGhz = 4.0;
		assertValueFor(expectedGhz, Metric.CPU, AggregationType.Total);
	}

	public void testUsedMemoryPercent() {
		assertValueFor(25.0, Metric.Memory, AggregationType.Percent);
	}

	public void testUsedMemorTotal() {
		double expectedGB = 16.0;
		assertValueFor(expectedGB, Metric.Memory, AggregationType.Total);
	}

	/**
	 * Compares boxed Doubles through equals, so the match must be exact, with no tolerance.
	 */
	private void assertValueFor(double expected, Metric metric, AggregationType aggregationType) {
		double value = extractor.getValue(metric, aggregationType);
		assertEquals(Double.valueOf(expected), Double.valueOf(value));
	}
}
