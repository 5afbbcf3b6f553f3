/*
 * Checks that each DiskIOCheckType constant reads its own Disk field and that None yields null.
 */
package com.meldaro.uptime.erdc.perfcheck.rules.device.disk;

import com.meldaro.uptime.erdc.performance.statistics.Disk;

import junit.framework.TestCase;

public class DiskIOCheckTypeTest extends TestCase {

    private Disk disk;

    public void testGetMetric() {
        disk = new Disk();
        // Each of the four fields gets a distinct value from 1 to 4, so reading the wrong field
        // fails the matching assertion.
        disk.setPercentTimeBusy(1L);
        disk.setAverageQueuedRequests(2L);
        disk.setReadWritePerSecond(3L);
        disk.setBlocksPerSecond(4L);
        assertDiskMetric(1L, DiskIOCheckType.PercentBusy);
        assertDiskMetric(2L, DiskIOCheckType.QueuedRequest);
        assertDiskMetric(3L, DiskIOCheckType.TransfersPerSec);
        assertDiskMetric(4L, DiskIOCheckType.BytesPerSec);
        assertEquals(null, DiskIOCheckType.None.getStat(disk));
    }

    /**
     * Reads the shared disk field, so it depends on testGetMetric having set that field first.
     */
    private void assertDiskMetric(long expected, DiskIOCheckType diskMetricType) {
        Long memoryType = diskMetricType.getStat(disk);
        assertEquals(Long.valueOf(expected), memoryType);
    }
}
