/*
 * Checks CpuOverallAverager on an empty list, one host, two hosts and a host with no samples.
 * setUp prepares one host at 400 MHz with a total sample and a filtered sample of 25. The expected
 * numbers show that punits follow the MHz value and that used punits are that value times the
 * average percent.
 */
package com.meldaro.uptime.base.display.report.cpuent;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class CpuOverallAveragerTest extends TestCase
{

    private CpuOverallAverager averager;
    private List<AggregateDataAccumulator> accumulators;

    @Override

    public void setUp()
    {
        averager = new CpuOverallAverager();
        accumulators = new ArrayList<AggregateDataAccumulator>();
        
        // This accumulator is shared by every test except the empty-list test, which builds its
        // own list.
        AggregateDataAccumulator accumulator = new AggregateDataAccumulator();
        
        accumulator.setCpuMhz(400);
        accumulator.addToTotal(25);
        accumulator.addToFiltered(25);
        
        accumulators.add(accumulator);
    }

    /**
     * An empty list must give zero punit sums but null averages, not zero.
     */
    public void testEmptyAveragesList()
    {
        OverallAverage overall = averager.average(new ArrayList<AggregateDataAccumulator>());
        Integer zero = new Integer(0);
        assertEquals(zero, overall.getTotalPunits());
        assertEquals(zero, overall.getUsedPunits());
        assertNull(overall.getOverallCpuAverage());
        assertEquals(zero, overall.getFilteredUsedPunits());
        assertNull(overall.getFilteredOverallCpuAverage());
    }

    public void testSingleItemList()
    {
        OverallAverage overall = averager.average(accumulators);
        
        // 400 punits at a 25 percent average gives 100 used punits.
        Integer expectedUsedPunits = new Integer(100);
        
        Integer expectedCpuAverage = new Integer(25);
        
        assertEquals(new Integer(400), overall.getTotalPunits());
        assertEquals(expectedUsedPunits, overall.getUsedPunits());
        assertEquals(expectedCpuAverage, overall.getOverallCpuAverage());
        assertEquals(expectedUsedPunits, overall.getFilteredUsedPunits());
        assertEquals(expectedCpuAverage, overall.getFilteredOverallCpuAverage());
    }

    /**
     * The second host has 100 MHz with averages 5 and 1. Punits are 400+100=500 and used punits
     * are 100+5=105. The overall average is (25+5)/2=15 and the filtered used punits are
     * 100+1=101. The filtered average is (25+1)/2=13.
     */
    public void testMultipleItemsList()
    {
        AggregateDataAccumulator accumulator = new AggregateDataAccumulator();
        accumulator.setCpuMhz(100);
        accumulator.addToTotal(5);
        accumulator.addToFiltered(1);

        accumulators.add(accumulator);

        OverallAverage overall = averager.average(accumulators);

        assertEquals(new Integer(500), overall.getTotalPunits());
        assertEquals(new Integer(105), overall.getUsedPunits());
        assertEquals(new Integer(15), overall.getOverallCpuAverage());
        assertEquals(new Integer(101), overall.getFilteredUsedPunits());
        assertEquals(new Integer(13), overall.getFilteredOverallCpuAverage());
    }

    /**
     * A host that received no samples has null averages. The overall averaging must tolerate these
     * without throwing.
     */
    public void testNullAverageWorksOk()
    {
        AggregateDataAccumulator accumulator = new AggregateDataAccumulator();

        accumulators.add(accumulator);
        
        try
        {
            averager.average(accumulators);
        }
        catch (NullPointerException e)
        {
            fail("Unexpected null pointer exception");
        }
    }
}
