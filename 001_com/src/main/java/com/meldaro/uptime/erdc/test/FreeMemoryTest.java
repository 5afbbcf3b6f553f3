/*
 * Checks how each platform collector adjusts the agent's free memory and swap figures.
 * normalizeData puts the test's two raw values into a SadcCpuData, lets the chosen PerfERDC's
 * calculateFreeMemoryAndSwap process it and reads the result back. Non-AIX collectors must leave
 * the values unchanged, while the AIX collector scales both by 1024.
 */
package com.meldaro.uptime.erdc.test;

import com.meldaro.uptime.erdc.ERDCaix;
import com.meldaro.uptime.erdc.ERDChpux;
import com.meldaro.uptime.erdc.ERDClinux;
import com.meldaro.uptime.erdc.ERDCsolaris;
import com.meldaro.uptime.erdc.ERDCtru64;
import com.meldaro.uptime.erdc.ERDCwindows;
import com.meldaro.uptime.erdc.PerfERDC;
import com.meldaro.uptime.erdc.performance.PerformanceData;
import com.meldaro.uptime.erdc.performance.SadcCpuData;

import java.util.Collection;
import java.util.HashSet;

import junit.framework.TestCase;

public class FreeMemoryTest extends TestCase {

    private PerfERDC erdc;
    private long agentFreeMemValue;
    private long agentFreeSwapValue;

    public void testNonAix() {
        Collection<PerfERDC> nonAixErdcs = new HashSet<PerfERDC>();
        nonAixErdcs.add(new ERDClinux());
        nonAixErdcs.add(new ERDCsolaris());
        nonAixErdcs.add(new ERDChpux());
        nonAixErdcs.add(new ERDCtru64());
        nonAixErdcs.add(new ERDCwindows());

        agentFreeMemValue = 1;
        agentFreeSwapValue = 2;

        // Every non-AIX collector runs on the same inputs, 1 and 2, and must return them
        // untouched.
        for (PerfERDC nonAix : nonAixErdcs) {
            erdc = nonAix;

            SadcCpuData normalized = normalizeData();
            assertEquals(1, normalized.freemem);
            assertEquals(2, normalized.freeswap);
        }
    }

    public void testUsedSwapAix() {
        agentFreeMemValue = 1;
        agentFreeSwapValue = 2;
        erdc = new ERDCaix();
        SadcCpuData normalized = normalizeData();
        // AIX multiplies both figures by 1024: 1 becomes 1024 and 2 becomes 2048.
        assertEquals(1024, normalized.freemem);
        assertEquals(2048, normalized.freeswap);
    }

    public SadcCpuData normalizeData() {
        PerformanceData performanceData = new PerformanceData();
        SadcCpuData cpuData = new SadcCpuData();
        cpuData.freemem = agentFreeMemValue;
        cpuData.freeswap = agentFreeSwapValue;
        performanceData.setSadcCpu(cpuData);
        erdc.calculateFreeMemoryAndSwap(performanceData);
        // Reads the data back through getSadcCpu, so the check holds whether the collector edits
        // the object in place or replaces it.
        return performanceData.getSadcCpu();
    }

}
