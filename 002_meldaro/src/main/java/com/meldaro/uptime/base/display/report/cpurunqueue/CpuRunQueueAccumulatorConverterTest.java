/*
 * Tests how CpuRunQueueAccumulatorConverter turns a list of run-queue samples into an accumulator.
 * setUp gives the converter settings with a five-minute check interval. Each test builds a
 * one-sample list that is marked either over or under the threshold. It then checks the count of
 * samples over the threshold and the minutes derived from that count.
 */
package com.meldaro.uptime.base.display.report.cpurunqueue;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class CpuRunQueueAccumulatorConverterTest extends TestCase {
	
	private CpuRunQueueAccumulatorConverter converter;
	private int checkInterval;

	@Override
	protected void setUp() throws Exception {
		// With an interval of 5, one over-threshold sample is expected to give 1 * 5 = 5 minutes.
		checkInterval = 5;
		converter = new CpuRunQueueAccumulatorConverter();
		EntityRunQueueSettings entityRunQueueSettings = new EntityRunQueueSettings();
		entityRunQueueSettings.setIntervalMins(checkInterval);
		converter.setRunQueueSettings(entityRunQueueSettings);
	}
	
	public void testMinsForSampleUnderThreshold() {
		List<RunQueueSample> samples = createSingleList(false);
		EntityCpuRunQueueAccumulator accumulator = converter.convert(samples);
		
		assertEquals(Integer.valueOf(0), accumulator.getSampleCountOverThreshold());
		// An under-threshold sample must give both a zero count and zero minutes.
		assertEquals( new Integer(0), accumulator.getMinutesOverThreshold() );
	}
	
	public void testMinsForSampleOverThreshold() {
		List<RunQueueSample> samples = createSingleList(true);
		EntityCpuRunQueueAccumulator accumulator = converter.convert(samples);
		
		Integer expectedSamplesOver = Integer.valueOf(1);
		assertEquals(expectedSamplesOver, accumulator.getSampleCountOverThreshold() );
		
		Integer expectedMinutesOver = expectedSamplesOver * checkInterval;
		assertEquals(expectedMinutesOver, accumulator.getMinutesOverThreshold() );
	}
	
	private List<RunQueueSample> createSingleList(boolean isOverThreshold) {
		List<RunQueueSample> samples = new ArrayList<RunQueueSample>();
		RunQueueSample sample = new RunQueueSample();
		sample.setRunQueue(1.0);
		samples.add(sample);
		// The flag is set after the sample is added to the list, which still works because the
		// list holds the same object.
		sample.setOverThreshold(isOverThreshold);
		return samples;
	}
}
