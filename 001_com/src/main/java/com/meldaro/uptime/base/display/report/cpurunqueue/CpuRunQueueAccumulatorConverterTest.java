/*
 * Checks that the converter turns flagged samples into minutes using the settings' check interval.
 * setUp gives each test a converter with a 5-minute interval, and each test converts a one-sample
 * list and compares the sample count and the minutes.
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
		
		checkInterval = 5;
		
		converter = new CpuRunQueueAccumulatorConverter();
		EntityRunQueueSettings entityRunQueueSettings = new EntityRunQueueSettings();
		// checks every 5 minutes
		entityRunQueueSettings.setIntervalMins(checkInterval);
		converter.setRunQueueSettings(entityRunQueueSettings);
	}


	/**
	 * With no flagged sample, both the count and the minutes stay 0.
	 */
	public void testMinsForSampleUnderThreshold() {

		// creates a list with a single sample which is not over threshold
		List<RunQueueSample> samples = createSingleList(false);
		EntityCpuRunQueueAccumulator accumulator = converter.convert(samples);
				
		assertEquals(new Integer(0), accumulator.getSampleCountOverThreshold());
		assertEquals(new Integer(0), accumulator.getMinutesOverThreshold());
	
	}
	
	/**
	 * One flagged sample at a 5-minute interval gives a count of 1 and 1 × 5 = 5 minutes.
	 */
	public void testMinsForSampleOverThreshold() {
		// creates a list with a single sample that is over threshold
		List<RunQueueSample> samples = createSingleList(true);
		EntityCpuRunQueueAccumulator accumulator = converter.convert(samples);
		
		Integer expectedSamplesOver = new Integer(1);
				
		assertEquals(expectedSamplesOver, accumulator.getSampleCountOverThreshold());
		
		// threshold time is number of samples above * check interval
		Integer expectedMinutesOver =  expectedSamplesOver * checkInterval;
		
		assertEquals(expectedMinutesOver, accumulator.getMinutesOverThreshold());
	}

	/**
	 * Builds a single sample with run queue 1.0; its flag alone decides whether the converter
	 * counts it.
	 */
	private List<RunQueueSample> createSingleList(boolean isOverThreshold) {
		List<RunQueueSample> samples = new ArrayList<RunQueueSample>();
		RunQueueSample sample = new RunQueueSample();
		sample.setRunQueue(1.0);
		samples.add(sample);
		sample.setOverThreshold(isOverThreshold);
		return samples;
	}
	
	
}
