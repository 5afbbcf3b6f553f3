/*
 * Exercises AggregateDataAccumulator arithmetic on a fresh instance per test: punits used, per-CPU
 * MHz with zero, unset or null inputs, and sys and usr averages with no sample, one sample and
 * several samples.
 */
package com.meldaro.uptime.base.display.report.cpuent;

import junit.framework.TestCase;

public class AggregateDataAccumulatorTest extends TestCase {

    private AggregateDataAccumulator accumulator;
    
    protected void setUp() throws Exception {
        super.setUp();
        accumulator = new AggregateDataAccumulator();
    }
    
    public void testGetTotalPunitsBaseCase() {
        // No total samples exist yet, so the average is null and calculatePunitsAverage returns
        // null without multiplying.
        assertNull(accumulator.getTotalPunitsUsed());
    }
    
    public void testGetTotalPunits() {
        accumulator.setCpuMhz(50);
        accumulator.addToTotal(5);
        // 50 punits times an average of 5, divided by 100, is 2.5, which integer division
        // truncates to 2.
        assertEquals(Integer.valueOf(2), accumulator.getTotalPunitsUsed());
    }
    
    public void testGetCpuMhz() {
        int mhz = 50;
        int cpuCount = 2;
        
        accumulator.setCpuMhz(mhz);
        accumulator.setCpuCount(cpuCount);
        
        assertEquals(Integer.valueOf(mhz / cpuCount), accumulator.getCpuMhz());
    }
    
    public void testGetCpuMhzWithNoCpuCount() {
        int mhz = 50;
        int cpuCount = 0;
        
        accumulator.setCpuMhz(mhz);
        accumulator.setCpuCount(cpuCount);
        
        assertEquals(Integer.valueOf(0), accumulator.getCpuMhz());
    }
    
    
    /**
     * Adding null after a single 0 is expected neither to throw nor to move the integer average
     * away from 0.
     */
    public void testAddToTotalWithNull() {
        accumulator.addToTotal(0);
        
        accumulator.addToTotal(null);
        
        assertEquals(Integer.valueOf(0), accumulator.getTotalCPUAverage());
    }
    
    public void testCpuMhzWithoutCpuCountIsZero() {
        accumulator.setCpuMhz(3000);

        // A CPU count that was never set gives 0 instead of a NullPointerException.
        assertEquals(Integer.valueOf(0), accumulator.getCpuMhz());
    }

    /**
     * A count of 1 passes the cpuCount check, so this reaches the null cpuMhz check and gets 0.
     */
    public void testNullCpuMhzWithNoCpuCount() {
        int cpuCount = 1;
        
        accumulator.setCpuMhz(null);
        accumulator.setCpuCount(cpuCount);
        
        assertEquals(0, accumulator.getCpuMhz().intValue());
    }
    
    public void testEmptyAccumulator() {
        assertNull(accumulator.getDailySysAverage());
        assertNull(accumulator.getDailyUsrAverage());
    }
    
    public void testSingleAddToAccumulator() {
        accumulator.addToSys(10);
        accumulator.addToUsr(30);
        
        assertEquals(Double.valueOf(10), accumulator.getDailySysAverage());
        assertEquals(Double.valueOf(30), accumulator.getDailyUsrAverage());
    }

    public void testMultipleAddToAccumulator() {
        accumulator.addToSys(10);
        accumulator.addToSys(25);
        accumulator.addToUsr(30);
        accumulator.addToUsr(55);
        
        // The averages are Doubles, so (10 + 25) / 2 keeps its half as 17.5, and (30 + 55) / 2 is
        // 42.5.
        assertEquals(Double.valueOf(17.5), accumulator.getDailySysAverage());
        assertEquals(Double.valueOf(42.5), accumulator.getDailyUsrAverage());
    }
}
