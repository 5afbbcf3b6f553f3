/*
 * Checks WIOAverager.average on small hand-built sample lists: an empty list, one sample, two
 * samples, and a daily-hours window that admits only one sample. Every sample is built by
 * createSampleWithWio, which sets nothing but the wait I/O value. setUp rebuilds the averager and
 * a one-sample list before each test.
 */
package com.meldaro.uptime.base.display.report.wio;

import com.meldaro.uptime.base.display.report.cpuent.AggregateDataAccumulator;
import com.meldaro.uptime.base.display.report.cpuent.SampleAggregateInfo;
import com.meldaro.uptime.base.timeperiod.TimeBlock;
import com.meldaro.uptime.base.timeperiod.TimePeriod;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import junit.framework.TestCase;

public class WIOAveragerTest extends TestCase {
	private WIOAverager averager;
	private int expectedWio;
	private List<SampleAggregateInfo> samples;

	public void setUp() {
		averager = new WIOAverager();
		expectedWio = 10;
		SampleAggregateInfo sample = createSampleWithWio(expectedWio);
		samples = new ArrayList<SampleAggregateInfo>();
		samples.add(sample);
	}

	public void testEmptyAveragesList() {
		List<AggregateDataAccumulator> averages = averager
				.average(new ArrayList<SampleAggregateInfo>());
		assertEquals(0, averages.size());
	}

	/**
	 * With a single sample of 10, the average, minimum and maximum must all equal that one value.
	 */
	public void testSingleItemList() {
		List<AggregateDataAccumulator> averages = averager.average(samples);

		AggregateDataAccumulator accumulator = averages.get(0);
		assertEquals(new Double(expectedWio), accumulator.getDailyWioAverage());
		assertEquals(new Long(expectedWio), accumulator.getWioMin());
		assertEquals(new Long(expectedWio), accumulator.getWioMax());
	}

	public void testMultipleItemsList() {
		// Adds a 40 to the existing 10, so the expected average is (10 + 40) / 2 = 25, with min 10
		// and max 40. Neither sample sets a host id, so both are expected in the first
		// accumulator.
		samples.add(createSampleWithWio(40));
		List<AggregateDataAccumulator> averages = averager.average(samples);

		AggregateDataAccumulator accumulator = averages.get(0);

		assertEquals(new Double(25), accumulator.getDailyWioAverage());
		assertEquals(new Long(10), accumulator.getWioMin());
		assertEquals(new Long(40), accumulator.getWioMax());
	}
	
	public void testOneSampleInDailyRange() {
		TimePeriod period = new TimePeriod();
		Date current = new Date();
		TimeBlock block = new TimeBlock();
		block.setTemplateDate(current);
		period.addTimeBlock(block);
		// The daily window is one time block templated on the current moment. The first sample
		// sits at that moment, and the second is placed 1000 ms later and is expected to be
		// excluded.
		averager.setDailyHours(period);
		samples.get(0).setSampleTime(current);
		SampleAggregateInfo sample2 = createSampleWithWio(40);
		long outOfRange = current.getTime() + 1000;
		sample2.setSampleTime(new Date(outOfRange));
		samples.add(sample2);
		
		List<AggregateDataAccumulator> averages = averager.average(samples);

		AggregateDataAccumulator accumulator = averages.get(0);

		// Only the in-range sample of 10 counts, so the 40 must not affect the average, min or
		// max.
		assertEquals(new Double(10), accumulator.getDailyWioAverage());
		assertEquals(new Long(10), accumulator.getWioMin());
		assertEquals(new Long(10), accumulator.getWioMax());
	}

	private SampleAggregateInfo createSampleWithWio(int wio) {
		SampleAggregateInfo sample = new SampleAggregateInfo();
		sample.setCpuWio(wio);
		return sample;
	}

}
