/*
 * Unit tests for two pure helpers of the host workload collector, run on a fresh instance that has
 * no communicator or host.
 */
package com.meldaro.uptime.erdc.esx3.collector;

import com.meldaro.uptime.erdc.performance.DiskData;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class Esx3HostWorkloadDataCollectorTest extends TestCase
{
    private Esx3HostWorkloadDataCollector collector;

    @Override
    protected void setUp() throws Exception
    {
        collector = new Esx3HostWorkloadDataCollector();
    }

    public void testGetWorstDiskBusy()
    {
        // Null and empty lists must both give 0 before any disk is added.
        assertEquals(0, collector.getWorstDiskBusy(null));
        List<DiskData> diskData = new ArrayList<DiskData>();
        assertEquals(0, collector.getWorstDiskBusy(diskData));

        int worst = 60;
        diskData.add(getDiskWithBusyPercentage(50));
        diskData.add(getDiskWithBusyPercentage(worst));
        diskData.add(getDiskWithBusyPercentage(40));

        assertEquals(worst, collector.getWorstDiskBusy(diskData));
    }

    private DiskData getDiskWithBusyPercentage(int busyPercentage)
    {
        DiskData disk1 = new DiskData();
        disk1.pct_busy = busyPercentage;
        return disk1;
    }

    public void testPercentageFromValue()
    {
        // 100 of 1000 MHz is 10 percent; 10000 of 1000 would be 1000 percent and is expected to be
        // capped at 100.
        assertEquals(10, collector.percentageFromValue(1000, 100));
        assertEquals(100, collector.percentageFromValue(1000, 10000));
    }

}
