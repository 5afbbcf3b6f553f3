/*
 * JUnit 3 tests for DiskIOBandwidthEntity. They cover how addDisk fills the blocks map, the
 * zero-sample guard in getMultiplier and the block-to-megabyte conversion.
 */
package com.meldaro.uptime.base.display.report.diskbandwidth;

import com.meldaro.uptime.base.display.report.cpuent.RunningTotal;

import java.util.Map;
import java.util.Set;

import junit.framework.TestCase;

/**
 * DiskIOBandwidthEntity Tester.
 *
 */
public class DiskIOBandwidthEntityTest extends TestCase {

    private DiskIOBandwidthEntity entity;

    protected void setUp() throws Exception {
        entity = new DiskIOBandwidthEntity();
    }

    public void testAddDiskBlocks() {
        String testDiskName = "disk";
        int testBlocksSec = 1;

        // The map is fetched before addDisk and iterated after it, relying on getBlocksMap
        // returning the live field.
        Map<String,RunningTotal> blocksMap = entity.getBlocksMap();

        entity.addDisk(testDiskName, testBlocksSec);

        // One disk was added, so the expected size is 1, the same value as testBlocksSec.
        assertEquals(testBlocksSec, entity.getBlocksMap().size());

        Set<Map.Entry<String,RunningTotal>> diskNameRunningTotalPairs = blocksMap.entrySet();
        for (Map.Entry<String, RunningTotal> diskNameRunningTotalPair : diskNameRunningTotalPairs) {
            assertEquals(testDiskName, diskNameRunningTotalPair.getKey());
            assertEquals(testBlocksSec, diskNameRunningTotalPair.getValue().getTotalValueAsLong());
        }
    }

    public void testGetMultiplier() {
        // A zero in either argument gives 0.0, including the zero-sample cases that would
        // otherwise divide by zero; 10 seconds over 2 samples gives 5.
        assertEquals(0.0, entity.getMultiplier(0.0,0.0));
        assertEquals(0.0, entity.getMultiplier(0.0,1.0));
        assertEquals(0.0, entity.getMultiplier(1.0,0.0));
        assertEquals(1.0, entity.getMultiplier(1.0,1.0));
        assertEquals(5.0, entity.getMultiplier(10.0,2.0));
    }

    public void testGetAsMegabytes() {
        int oneMegaByte = 1048576;
        int multiplier = 1;
        // 1048576 / 512 = 2048 blocks, which at the default 512 bytes per block is exactly 1 MB; a
        // zero multiplier zeroes the result.
        assertEquals(1.0, entity.getAsMegabytes(multiplier, oneMegaByte / 512));
        assertEquals(0.0, entity.getAsMegabytes(0.0, oneMegaByte / 512));
    }
}
