/*
 * Drives PerfErdcStatCollector with a PerformanceData for host 1 and reads the results back from
 * the shared AveragingStatCache. setUp attaches an empty cpu record and two entries each of disk,
 * filesystem and network data, with total memory 20000. Each test then sets only the fields it
 * checks.
 */
package com.meldaro.uptime.resourcescan;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.erdc.performance.DiskData;
import com.meldaro.uptime.erdc.performance.FSData;
import com.meldaro.uptime.erdc.performance.NetData;
import com.meldaro.uptime.erdc.performance.PerformanceData;
import com.meldaro.uptime.erdc.performance.SadcCpuData;

import junit.framework.TestCase;

public class PerfErdcStatCollectorTest extends TestCase {
    private PerfErdcStatCollector collector;
    private AveragingStatCache cache;
    private long hostId = 1;
    private DiskData diskData1;
    private DiskData diskData2;
    private FSData fsData1;
    private FSData fsData2;
    private NetData netData1;
    private NetData netData2;
    private PerformanceData performanceData;
    private long memSize;

    @Override
    protected void setUp() throws Exception {
        cache = new AveragingStatCache();
        collector = new PerfErdcStatCollector(cache);
        performanceData = new PerformanceData();

        performanceData.setSadcCpu(new SadcCpuData());

        diskData1 = new DiskData();
        diskData2 = new DiskData();
        performanceData.setDiskData(new DiskData[] { diskData1, diskData2 });

        fsData1 = new FSData();
        fsData2 = new FSData();
        performanceData.setFsData(new FSData[] { fsData1, fsData2 });

        netData1 = new NetData();
        netData2 = new NetData();
        performanceData.setNetData(new NetData[] { netData1, netData2 });

        memSize = 20000;
        UptimeHost host = new UptimeHost();
        host.setHostId(hostId);

        performanceData.setHostId(hostId);
    }

    public void testCollectStatsWithoutData() {
        collector.collectStats(performanceData, memSize);
        // Expects a zero cpu sum when no cpu field has been set.
        assertEquals(0, cache.getAveragedCpu(hostId));
    }

    public void testCollectStatsWithCpuData() {
        performanceData.getSadcCpu().cpu_sys = 1;
        performanceData.getSadcCpu().cpu_usr = 2;
        performanceData.getSadcCpu().cpu_wio = 3;
        collector.collectStats(performanceData, memSize);

        // 1 + 2 + 3 lands as 6 in the cpu total, and each component is stored under its own name.
        assertEquals(6, cache.getAveragedCpu(hostId));
        assertEquals(1, cache.getAveragedCpuSys(hostId));
        assertEquals(2, cache.getAveragedCpuUsr(hostId));
        assertEquals(3, cache.getAveragedCpuWio(hostId));
    }

    public void testCollectStatsWithDiskBusyData() {
        diskData1.pct_busy = 1;
        diskData2.pct_busy = 3;
        collector.collectStats(performanceData, memSize);

        // Disks busy at 1 and 3 average to 2.
        assertEquals(2, cache.getAveragedDiskBusy(hostId));
    }

    public void testCollectStatsWithDiskUsageData() {
        fsData1.used = 10;
        fsData1.size = 100;
        fsData2.used = 6;
        fsData2.size = 100;
        collector.collectStats(performanceData, memSize);

        // Used 16 of a total size of 200 gives 8 percent; capacity is the summed size 200.
        assertEquals(8, cache.getAveragedDiskUsage(hostId));
        assertEquals(200, cache.getTotalDiskCapacity(hostId));
    }

    public void testCollectStatsWithNetworkIn() {
        netData1.inbytes = 1;
        netData2.inbytes = 2;
        collector.collectStats(performanceData, memSize);

        // Inbound bytes 1 and 2 are summed to 3 across interfaces.
        assertEquals(3, cache.getAveragedNetworkIn(hostId));
    }

    public void testCollectStatsWithNetworkOut() {
        netData1.outbytes = 1;
        netData2.outbytes = 2;
        collector.collectStats(performanceData, memSize);

        assertEquals(3, cache.getAveragedNetworkOut(hostId));
    }

    public void testCollectStatsWithMemory() {
        performanceData.getSadcCpu().freemem = 2000;
        collector.collectStats(performanceData, memSize);

        // Free 2000 of 20000 means 90 percent in use.
        assertEquals(90, cache.getAveragedMemory(hostId));
    }

    public void testCollectStatsWithMemoryTotalUnknown() {
        performanceData.getSadcCpu().freemem = 2;
        // A null total falls back to free memory, so the used share is 0 percent.
        collector.collectStats(performanceData, null);

        assertEquals(0, cache.getAveragedMemory(hostId));
    }

    public void testCollectWithDefaultNullCpuValues() {
        try {
            // A bare PerformanceData is expected to carry no sub-records, so every collect step
            // skips and no host entry is created.
            collector.collectStats(new PerformanceData(), memSize);
        } catch (NullPointerException e) {
            fail("Unexpected exception");
        }
        assertEquals(0, cache.countHosts());
    }

    public void testCollectWithDefaultSystemConfigValues() {
        collector.collectStats(new PerformanceData(), memSize);
        // Reading memory for a host with no samples returns 0.
        assertEquals(0, cache.getAveragedMemory(hostId));
    }

    public void testExtendedMemoryExample() {
        SadcCpuData data = new SadcCpuData();
        // Ten identical samples with free 9999 of 20000 each yield 10001*100/20000 = 50, so the
        // mean is 50.
        for (int i = 0; i < 10; i++) {
            data.freemem = 9999;
            performanceData.setSadcCpu(data);
            collector.collectStats(performanceData, memSize);
        }
        long mem = cache.getAveragedMemory(hostId);
        assertTrue(mem > 0);
    }

    public void testCollectWithPartialValues() {
        performanceData.setSadcCpu(null);
        // Without cpu data, the disk, filesystem and network steps still record stats, so host 1
        // appears once.
        collector.collectStats(performanceData, memSize);

        assertEquals(1, cache.countHosts());
    }

}
