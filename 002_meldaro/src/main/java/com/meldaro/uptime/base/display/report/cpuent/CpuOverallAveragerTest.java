/*
 * Unit tests for CpuOverallAverager, which combines per-host accumulators into one OverallAverage.
 * Each case builds accumulators with a CPU speed and one total and one filtered reading, then
 * checks the summed Punits and the overall averages.
 */
package com.meldaro.uptime.base.display.report.cpuent;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class CpuOverallAveragerTest extends TestCase {
    private CpuOverallAverager averager;
    private List<AggregateDataAccumulator> accumulators;

    @Override
    public void setUp() {
        averager = new CpuOverallAverager();
        accumulators = new ArrayList<AggregateDataAccumulator>();
        AggregateDataAccumulator accumulator = new AggregateDataAccumulator();
        accumulator.setCpuMhz(400);
        accumulator.addToTotal(25);
        accumulator.addToFiltered(25);
        accumulators.add(accumulator);
    }

    /**
     * With no hosts, the Punit sums are expected to be 0 and the averages null.
     */
    public void testEmptyAveragesList() {
        OverallAverage overall = averager.average(new ArrayList<AggregateDataAccumulator>());
        Integer zero = new Integer(0);
        assertEquals(zero, overall.getTotalPunits());
        assertEquals(zero, overall.getUsedPunits());
        assertNull(overall.getOverallCpuAverage());
        assertEquals(zero, overall.getFilteredUsedPunits());
        assertNull(overall.getFilteredOverallCpuAverage());
    }
    
    public void testSingleItemList() {
        OverallAverage overall = averager.average(accumulators);
        Integer expectedUsedPunits = new Integer(100);
        Integer expectedCpuAverage = new Integer(25);
        // A host of 400 at 25 percent gives 400 * 25 / 100 = 100 used Punits.
        assertEquals(new Integer(400), overall.getTotalPunits());
        assertEquals(expectedUsedPunits, overall.getUsedPunits());
        assertEquals(expectedCpuAverage, overall.getOverallCpuAverage());
        assertEquals(expectedUsedPunits, overall.getFilteredUsedPunits());
        assertEquals(expectedCpuAverage, overall.getFilteredOverallCpuAverage());
    }
    
    public void testMultipleItemsList() {
        AggregateDataAccumulator accumulator = new AggregateDataAccumulator();
        accumulator.setCpuMhz(100);
        accumulator.addToTotal(5);
        accumulator.addToFiltered(1);
        accumulators.add(accumulator);
        OverallAverage overall = averager.average(accumulators);
        // Total Punits are 400 + 100 = 500 and used Punits 100 + 5 = 105. The expected CPU average
        // of 15 is (25 + 5) / 2, the mean of the host averages. Filtered used Punits are 100 + 1 =
        // 101, and the filtered average is (25 + 1) / 2 = 13.
        assertEquals(Integer.valueOf(500), overall.getTotalPunits());
        assertEquals(new Integer(105), overall.getUsedPunits());
        assertEquals(new Integer(15), overall.getOverallCpuAverage());
        assertEquals(new Integer(101), overall.getFilteredUsedPunits());
        assertEquals(new Integer(13), overall.getFilteredOverallCpuAverage());
    }

    public void testNullAverageWorksOk() {
        // An accumulator with no readings has null averages, so its Punits used are null; the test
        // only checks that averaging copes with that.
        AggregateDataAccumulator accumulator = new AggregateDataAccumulator();
        accumulators.add(accumulator);
        try {
            averager.average(accumulators);
        } catch (NullPointerException e) {
            fail("Unexpected null pointer exception");
        }
    }
}
