/*
 * Turns one PerformanceData sample into per-host stat values and appends them to a shared
 * AveragingStatCache, then later persists the averages through ResourceScanItemSaver. collectStats
 * runs the cpu, disk busy, disk capacity, network and memory steps in turn. Each step checks its
 * own source for null and skips only itself, so a sample with partial data still records what it
 * has. Some steps record more than one stat: the cpu step also adds its three components, and the
 * capacity step also adds the summed size.
 */
package com.meldaro.uptime.resourcescan;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.erdc.performance.DiskData;
import com.meldaro.uptime.erdc.performance.FSData;
import com.meldaro.uptime.erdc.performance.NetData;
import com.meldaro.uptime.erdc.performance.PerformanceData;
import com.meldaro.uptime.erdc.performance.SadcCpuData;

import org.apache.log4j.Logger;

public class PerfErdcStatCollector {
    private static Logger logger = Logger.getLogger(PerfErdcStatCollector.class);
    /**
     * Shared with the saver; every collect call appends to it and a save empties it.
     */
    private AveragingStatCache cache;

    public PerfErdcStatCollector(AveragingStatCache cache) {
        this.cache = cache;
    }

    /**
     * memsize is the host's total memory; null means unknown and is handled in collectMemory.
     */
    public void collectStats(PerformanceData perfErdc, Long memsize) {
        collectCpu(perfErdc);
        collectDiskBusy(perfErdc);
        collectDiskCapacity(perfErdc);
        collectNetworkStats(perfErdc);
        collectMemory(perfErdc, memsize);
    }

    private void collectCpu(PerformanceData perfErdc) {
        SadcCpuData sadcCpu = perfErdc.getSadcCpu();
        if (sadcCpu != null) {
            long cpu = addUpCpu(perfErdc.getHostId(), sadcCpu);
            cache.addStat(perfErdc.getHostId(), "cpu", cpu);
        }
    }
    
    /**
     * Records the three components as their own stats and returns their sum, e.g. sys 1, usr 2 and
     * wio 3 give 6.
     */
    private long addUpCpu(Long hostId, SadcCpuData cpustats) {
        long cpuSys = cpustats.cpu_sys;
        long cpuUsr = cpustats.cpu_usr;
        long cpuWio = cpustats.cpu_wio;
        cache.addStat(hostId, "cpuSys", cpuSys);
        cache.addStat(hostId, "cpuWio", cpuWio);
        cache.addStat(hostId, "cpuUsr", cpuUsr);
        return cpuSys + cpuUsr + cpuWio;
    }

    private void collectDiskBusy(PerformanceData perfErdc) {
        DiskData diskData[] = perfErdc.getDiskData();
        if (diskData != null) {
            long avg = averageDiskBusy(diskData);
            cache.addStat(perfErdc.getHostId(), "diskBusy", avg);
        }
    }

    /**
     * Mean busy percentage over all disks, truncated: 1 and 3 give 2. An empty array gives 0.
     */
    private long averageDiskBusy(DiskData[] disks) {
        long total = 0;
        for (DiskData data : disks) {
            total += data.pct_busy;
        }
        long avg = 0;
        if (disks.length > 0) {
            avg = total / disks.length;
        }
        return avg;
    }

    private void collectDiskCapacity(PerformanceData perfErdc) {
        if (perfErdc.getFsData() != null) {
            long pct = calculateDiskCapacityPercentage(perfErdc, perfErdc.getFsData());
            cache.addStat(perfErdc.getHostId(), "diskUsage", pct);
        }
    }

    /**
     * Adds the summed size as diskCapacity before returning the used percent. For example, used
     * 10+6 of size 100+100 gives 1600/200 = 8. A zero total size gives 0.
     */
    private long calculateDiskCapacityPercentage(PerformanceData perfErdc, FSData[] fses) {
        long totalUsed = 0;
        long totalSize = 0;
        for (FSData data : fses) {
            totalUsed += data.used;
            totalSize += data.size;
        }
        cache.addStat(perfErdc.getHostId(), "diskCapacity", totalSize);
        long pct = 0;
        if (totalSize > 0) {
            pct = (totalUsed * 100 / totalSize);
        }
        return pct;
    }

    private void collectNetworkStats(PerformanceData perfErdc) {
        NetData[] ifs = perfErdc.getNetData();
        if (ifs != null) {
            long totalIn = 0;
            long totalOut = 0;
            // Byte counts are summed over all interfaces, not averaged.
            for (NetData data : ifs) {
                totalIn += data.inbytes;
                totalOut += data.outbytes;
            }
            cache.addStat(perfErdc.getHostId(), "networkIn", totalIn);
            cache.addStat(perfErdc.getHostId(), "networkOut", totalOut);
        }
    }

    private void collectMemory(PerformanceData perfErdc, Long memsize) {
        SadcCpuData sadcCpu = perfErdc.getSadcCpu();
        if (sadcCpu != null) {
            long freemem = sadcCpu.freemem;
            // Unknown total memory falls back to the free memory value
            if (memsize == null) {
                memsize = freemem;
            }

            if (freemem > memsize) {
                logger.debug("Invalid freemem : " + freemem + " for total mem :" + memsize);
            }

            // Percent of memory in use, which stays 0 when total is 0 or free exceeds total. With
            // total 20000 and free 2000 it is 18000*100/20000 = 90. When total was null it equals
            // free, so the result is 0.
            long pct = 0;
            if (memsize != 0) {
                if (freemem > memsize) {
                    logger.debug("Invalid freemem : " + freemem + " for total mem :" + memsize);
                } else {
                    pct = (memsize - freemem) * 100 / memsize;
                }
            }
            cache.addStat(perfErdc.getHostId(), "memory", pct);
        }
    }

    /**
     * Skipped entirely when the EMS configuration is enabled, in which case the cache keeps its
     * samples.
     */
    public void saveStats() {
        if (!isEms()) {
            ResourceScanItemSaver saver = new ResourceScanItemSaver(cache);
            saver.save();
        }
    }

    private boolean isEms() {
        return Uptime.getConfiguration().getEmsConfig().isEnabled();
    }
}
