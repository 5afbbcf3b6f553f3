/*
 * Tests CpuUtilizationAverager on empty input, single and repeated samples for one host, separate
 * hosts, and daily-hours filtering. setUp builds one host-1 sample with sys 20 and usr 60, and
 * each test starts from it. Each test gets a new averager, so no accumulators carry over between
 * tests.
 */
package com.meldaro.uptime.base.display.report.cpuratio;

import com.meldaro.uptime.base.display.report.cpuent.AggregateDataAccumulator;
import com.meldaro.uptime.base.display.report.cpuent.SampleAggregateInfo;
import com.meldaro.uptime.base.timeperiod.TimeBlock;
import com.meldaro.uptime.base.timeperiod.TimePeriod;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import junit.framework.TestCase;

public class CpuUtilizationAveragerTest extends TestCase {

	private CpuUtilizationAverager averager;
	private List<SampleAggregateInfo> samples;
	private Integer expectedSys1;
	private Integer expectedUsr1;
	private SampleAggregateInfo sample;

	@Override
	protected void setUp() throws Exception {
		averager = new CpuUtilizationAverager();
		samples = new ArrayList<SampleAggregateInfo>();
		
		
		expectedSys1 = 20; 
		expectedUsr1 = 60;
		
		Long hostId = Long.valueOf(1);
		sample = createSample(hostId, expectedSys1, expectedUsr1);
		
		samples.add(sample);
	}

	/**
	 * Samples carry no sample time unless a test sets one, as the filtering test does.
	 */
	private SampleAggregateInfo createSample(Long hostId, Integer sys, Integer usr) {
		SampleAggregateInfo sample = new SampleAggregateInfo();
		sample.setCpuSys(sys);
		sample.setCpuUsr(usr);
		sample.setHostId(hostId);
		return sample;
	}
	
	/**
	 * An empty sample list must give an empty result, not a list with an empty accumulator.
	 */
	public void testEmptyList() {
		List<AggregateDataAccumulator> averages = averager.average(new ArrayList<SampleAggregateInfo>());
		assertEquals(0, averages.size());
	}
	
	public void testSingleItem() {
		List<AggregateDataAccumulator> averages = averager.average(samples);
		// One sample averages to its own values, compared as Double.
		assertEquals(Double.valueOf(expectedSys1), averages.get(0).getDailySysAverage());
		assertEquals(Double.valueOf(expectedUsr1), averages.get(0).getDailyUsrAverage());
	}
	
	public void testMultipleItem() {
		SampleAggregateInfo sample = createSample(Long.valueOf(1), 40, 50);
		samples.add(sample);
		List<AggregateDataAccumulator> averages = averager.average(samples);
		
		assertEquals(1, averages.size());
		// Both samples are on host 1, so they merge: sys (20+40)/2 = 30 and usr (60+50)/2 = 55.
		assertEquals(Double.valueOf(30), averages.get(0).getDailySysAverage());
		assertEquals(Double.valueOf(55), averages.get(0).getDailyUsrAverage());
		
	}
	
	public void testMultipleHosts() {
		SampleAggregateInfo sample = createSample(Long.valueOf(2), 40, 50);
		samples.add(sample);
		
		List<AggregateDataAccumulator> averages = averager.average(samples);
		// A different host id gives a second accumulator instead of merging into the first.
		assertEquals(2, averages.size());
	}
	
	/**
	 * The time block is built from the current time, and the first sample is stamped with that
	 * time. The second sample is 1000 ms later, which the test expects to fall outside the block.
	 * So only the first sample counts, and the averages stay 20 and 60.
	 */
	public void testDailyHoursFiltering() {
		TimePeriod period = new TimePeriod();
		Date current = new Date();
		TimeBlock block = new TimeBlock();
		block.setTemplateDate(current);
		period.addTimeBlock(block);
		averager.setDailyHours(period);
		
		sample.setSampleTime(current);
		
		SampleAggregateInfo sample2 = createSample(Long.valueOf(1), 40, 50);
		long outOfRange = current.getTime() + 1000;
		sample2.setSampleTime(new Date(outOfRange));
		samples.add(sample2);
		
		List<AggregateDataAccumulator> averages = averager.average(samples);
		
		assertEquals(1, averages.size());
		assertEquals(new Double(expectedSys1), averages.get(0).getDailySysAverage());
		assertEquals(new Double(expectedUsr1), averages.get(0).getDailyUsrAverage());
		
	}

	
}
