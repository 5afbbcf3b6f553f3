/*
 * Unit tests that pin MemoryCheckType's naming strings for Active and its megabyte conversion for
 * both constants, and check that a null field gives a null stat rather than an exception.
 */
package com.meldaro.uptime.erdc.perfcheck.rules.hostsystem.memory;

import com.meldaro.uptime.vmware.performance.VmwarePerformanceMemory;

import junit.framework.TestCase;

public class MemoryCheckTypeTest extends TestCase {
    public void testNaming() {
        assertEquals("Active Memory", MemoryCheckType.Active.getDisplayName());
        assertEquals("Memory Active", MemoryCheckType.Active.getMetricName());
        assertEquals("MB", MemoryCheckType.Active.getUnits());
        assertEquals("usedMemoryMetric", MemoryCheckType.Active.getMetricTypeName());
        assertEquals("Memory Active (MB)", MemoryCheckType.Active.getFullMetricName());
    }

    public void testConvertToMegabytesToMatchRuleUnits() {
        VmwarePerformanceMemory sample = new VmwarePerformanceMemory();
        // 1024 and 2048 are chosen so the expected megabyte values are the whole numbers 1 and 2.
        sample.setActive(1024L);
        sample.setBallooned(2048L);

        assertEquals(Long.valueOf(1L), MemoryCheckType.Active.getStat(sample));
        assertEquals(Long.valueOf(2L), MemoryCheckType.Ballooned.getStat(sample));
    }

    public void testNullActiveMemory() {
        VmwarePerformanceMemory sample = new VmwarePerformanceMemory();
        // Sets the field to null explicitly so getStat must return null rather than convert a
        // value.
        sample.setActive(null);
        assertEquals(null, MemoryCheckType.Active.getStat(sample));
    }

    public void testNullBalloonedMemeory() {
        VmwarePerformanceMemory sample = new VmwarePerformanceMemory();
        sample.setBallooned(null);
        assertEquals(null, MemoryCheckType.Ballooned.getStat(sample));
    }

}
