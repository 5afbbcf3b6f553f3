/*
 * Unit tests for EnterpriseCpuAverager, exercised through the AggregateAverager.average entry
 * point. setUp creates two samples for host 1 with total CPU 10 and 30 and no sample time. Each
 * test adjusts these samples and checks how they are grouped per host, averaged, filtered by daily
 * hours and merged into pre-registered accumulators.
 */
package com.meldaro.uptime.base.display.report.cpuent;

import com.meldaro.uptime.base.timeperiod.TimeBlock;
import com.meldaro.uptime.base.timeperiod.TimePeriod;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import junit.framework.TestCase;

public class EnterpriseCpuAveragerTest extends TestCase {
    private EnterpriseCpuAverager averager;
    private List<SampleAggregateInfo> list;
    private Integer expectedCpu1 = new Integer(10);
    private Integer expectedCpu2 = new Integer(30);
    private SampleAggregateInfo item1;
    private SampleAggregateInfo item2;
    private List<AggregateDataAccumulator> averages;

    @Override
    protected void setUp() throws Exception {
        averager = new EnterpriseCpuAverager();
        list = new ArrayList<SampleAggregateInfo>();
        item1 = createSampleCpuInfo(expectedCpu1, 1L);
        item2 = createSampleCpuInfo(expectedCpu2, 1L);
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
        assertEquals(expectedCpu1, averages.get(0).getTotalCPUAverage());
    }

    public void testMultipleItems() {
        averages = averager.average(list);
        assertEquals(1, averages.size());
        // Both samples share host 1, so they land in one accumulator: (10 + 30) / 2 = 20.
        Integer expectedValue = new Integer((expectedCpu1.intValue() + expectedCpu2.intValue()) / 2);
        assertEquals(expectedValue, averages.get(0).getTotalCPUAverage());
    }
    
    public void testDailyHoursFiltering() {
        // The period holds one block based on the current time. The sample one second later is
        // expected to fall outside it, so only the first reading, 10, reaches the filtered
        // average.
        TimePeriod period = new TimePeriod();
        Date current = new Date();
        TimeBlock block = new TimeBlock();
        block.setTemplateDate(current);
        period.addTimeBlock(block);
        averager.setDailyHours(period);
        item1.setSampleTime(current);
        long outOfRange = current.getTime() + 1000;
        item2.setSampleTime(new Date(outOfRange));
        averages = averager.average(list);
        assertEquals(expectedCpu1, averages.get(0).getFilteredAverage());
    }
    
    public void testMultipleHosts() {
        // Distinct host ids produce distinct map keys, hence two accumulators.
        item2.setHostId(2L);
        averages = averager.average(list);
        assertEquals(2, averages.size());
    }

    public void testPreserveAccumulatorValues() {
        AggregateDataAccumulator accumulator = new AggregateDataAccumulator();
        String expectedHostname = "host1";
        Integer expectedCpuCount = new Integer(2);
        Integer expectedMhz = new Integer(3000);
        accumulator.setHostname(expectedHostname);
        accumulator.setCpuCount(expectedCpuCount);
        accumulator.setCpuMhz(expectedMhz);
        accumulator.setHostId(1L);
        // Because the accumulator is registered first, the averager's lookup for host 1 is
        // expected to return this same object, keeping its hostname, CPU count and speed.
        averager.addAccumulator(accumulator);
        averages = averager.average(list);
        assertEquals(1, averages.size());
        assertSame(accumulator, averages.get(0));
    }

    /**
     * The sample time stays null unless a test sets it.
     */
    private SampleAggregateInfo createSampleCpuInfo(Integer expectedCpu, long hostId) {
        SampleAggregateInfo item = new SampleAggregateInfo();
        item.setTotalCpu(expectedCpu);
        item.setHostId(hostId);
        return item;
    }
}
