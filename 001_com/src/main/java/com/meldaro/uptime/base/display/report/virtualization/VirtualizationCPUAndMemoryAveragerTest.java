/*
 * Exercises VirtualizationCPUAndMemoryAverager.average on small lists of SampleAggregateInfo. It
 * checks that samples are grouped into one accumulator per host and that both CPU and free memory
 * are averaged. setUp builds two samples for host 1, with CPU 10 and 30 and free memory 50 and
 * 100, and each test trims or edits that shared list before averaging. One test also checks that
 * an accumulator registered beforehand through addAccumulator is the object returned for its host.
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
    private Integer expectedCpu1 = new Integer(10);
    private Integer expectedCpu2 = new Integer(30);
    private SampleAggregateInfo item1;
    private SampleAggregateInfo item2;
    private List<AggregateDataAccumulator> averages;


    private Double expectedFreeMemory1 = new Double(50);
    private Double expectedFreeMemory2 = new Double(100);
    
    @Override
    protected void setUp() throws Exception {
        averager = new VirtualizationCPUAndMemoryAverager();
        list = new ArrayList<SampleAggregateInfo>();
        
        item1 = createSampleAggregateInfo(expectedCpu1, expectedFreeMemory1, 1L);
        item2 = createSampleAggregateInfo(expectedCpu2, expectedFreeMemory2, 1L);
        
        list.add(item1);
        list.add(item2);
    }

    /**
     * An empty input list must give an empty result, not an accumulator with no samples.
     */
    public void testEmptyList() {
        
        list.clear();
        averages = averager.average(list);
        assertTrue(averages.isEmpty());
    }

    public void testSingleItem() {

        // With only item1 left, the averages must equal its own values, 10 and 50.0.
        list.remove(item2);
        averages = averager.average(list);
      
        assertEquals(1, averages.size());
        AggregateDataAccumulator aggregateDataAccumulator = averages.get(0);
        assertEquals(expectedCpu1, aggregateDataAccumulator.getTotalCPUAverage());
        assertEquals(expectedFreeMemory1, aggregateDataAccumulator.getFreeMemoryAverage());
    }

    public void testMultipleItems() {

        averages = averager.average(list);
        assertEquals(1, averages.size());
        
        // Integer division gives (10 + 30) / 2 = 20, and the Double sum gives (50.0 + 100.0) / 2 =
        // 75.0.
        Integer expectedCPUValue = (expectedCpu1 + expectedCpu2) / 2;
        Double expectedFreeMemValue = (expectedFreeMemory1 + expectedFreeMemory2) / 2;
              
        AggregateDataAccumulator aggregateDataAccumulator = averages.get(0);
        assertEquals(expectedCPUValue, aggregateDataAccumulator.getTotalCPUAverage());
        assertEquals(expectedFreeMemValue, aggregateDataAccumulator.getFreeMemoryAverage());
    }

    public void testMultipleHosts() {
        // expected result: 2 accumulators returned with average values
        item2.setHostId(2L);
        averages = averager.average(list);
        assertEquals(2, averages.size());
    }

    public void testPreserveAccumulatorValues() {

        // verify ability to pre-populate AggregateDataAccumulators with
        // discrete values
        AggregateDataAccumulator accumulator = new AggregateDataAccumulator();
        String expectedHostname = "host1";
        Integer expectedCpuCount = new Integer(2);
        Integer expectedMhz = new Integer(3000);
        accumulator.setHostname(expectedHostname);
        accumulator.setCpuCount(expectedCpuCount);
        accumulator.setCpuMhz(expectedMhz);

        accumulator.setHostId(1L);

        // The accumulator is registered for host 1 before average runs; assertSame then requires
        // that very object back, not an equal copy.
        averager.addAccumulator(accumulator);

        averages = averager.average(list);

        // the pre-populated accumulator is the one returned
        assertEquals(1, averages.size());
        assertSame(accumulator, averages.get(0));
    }

    /**
     * Builds one sample with the given CPU total, free memory in MiB and host id.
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
