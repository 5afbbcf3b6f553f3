/*
 * Unit tests for WIOAverager. They check that an empty sample list produces no accumulators and
 * that one sample of 10 gives an average, min and max of 10. They check that samples of 10 and 40
 * give an average of 25, a min of 10 and a max of 40. The last test sets daily hours and checks
 * that only samples the averager counts as in range contribute.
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
	private List<SampleAggregateInfo> samples;
	private int expectedWio;

    @Override
	public void setUp() {
		this.averager = new WIOAverager();
		// The first sample's value is shared by every test through setUp, so the expected figures
		// in later tests start from 10.
		this.expectedWio = 10;
		SampleAggregateInfo sample = createSampleWithWio(this.expectedWio);
		this.samples = new ArrayList<SampleAggregateInfo>();
		samples.add(sample);
	}
	
	public void testEmptyAveragesList() {
		List<AggregateDataAccumulator> averages = this.averager.average(new ArrayList<SampleAggregateInfo>());
		assertEquals(0, averages.size());
	}
	
	public void testSingleItemList() {
		List<AggregateDataAccumulator> averages = this.averager.average(samples);
		AggregateDataAccumulator accumulator = averages.get(0);
		assertEquals(new Double(expectedWio), accumulator.getDailyWioAverage());
		assertEquals(Long.valueOf(expectedWio), accumulator.getWioMin());
		assertEquals(new Long(expectedWio), accumulator.getWioMax());	
	}

	public void testMultipleItemsList() {
		this.samples.add(createSampleWithWio(40));
		List<AggregateDataAccumulator> averages = this.averager.average(this.samples);
		AggregateDataAccumulator accumulator = averages.get(0);
		// Two samples of 10 and 40: (10 + 40) / 2 = 25, and min and max are taken from the same
		// two values.
		assertEquals(new Double(25), accumulator.getDailyWioAverage());
		assertEquals(Long.valueOf(10), accumulator.getWioMin());
		assertEquals(new Long(40), accumulator.getWioMax());	
	}
	
	/**
	 * The time block's template date is the current time. The second sample is stamped 1000 ms
	 * later, and the test expects the averager to exclude it, so avg, min and max all stay at the
	 * first sample's 10.
	 */
	public void testOneSampleInDailyRange() {
		TimePeriod period = new TimePeriod();
		Date current = new Date();
		TimeBlock block = new TimeBlock();
		block.setTemplateDate(current);
		period.addTimeBlock(block);
		this.averager.setDailyHours(period);
		
		this.samples.get(0).setSampleTime(current);
		SampleAggregateInfo sample2 = createSampleWithWio(40);
		long outOfRange = current.getTime() + 1000;
		sample2.setSampleTime(new Date(outOfRange));
		this.samples.add(sample2);
		
		List<AggregateDataAccumulator> averages = this.averager.average(this.samples);
		AggregateDataAccumulator accumulator = averages.get(0);
		assertEquals(Double.valueOf(10), accumulator.getDailyWioAverage());
		assertEquals(Long.valueOf(10), accumulator.getWioMin());
		assertEquals(Long.valueOf(10), accumulator.getWioMax());
	}
	
	/**
	 * Only cpuWio is set, with no host or time. The tests read averages.get(0) and expect every
	 * sample to land in that single accumulator.
	 */
	private SampleAggregateInfo createSampleWithWio(int wio) {
		SampleAggregateInfo sample = new SampleAggregateInfo();
		sample.setCpuWio(wio);
		return sample;
	}
}
