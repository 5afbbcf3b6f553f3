/*
 * Maps a health entry map onto performance data: memory and disk figures go into the SadcCpuData
 * block, one MPCpuData goes in per "CPU Utilization-" entry, and eleven current values go into an
 * NrmData block. A null map gives zero figures and no per-CPU array rather than an exception.
 */
package com.meldaro.uptime.erdc.nrm;

import com.meldaro.uptime.erdc.performance.MPCpuData;
import com.meldaro.uptime.erdc.performance.PerformanceData;
import com.meldaro.uptime.erdc.performance.SadcCpuData;
import com.meldaro.uptime.erdc.performance.statistics.NrmData;

import java.util.List;

public class PerformanceDataPopulator extends NrmDataPopulator {

    public PerformanceData populate(final HealthEntryMap map) {
        final PerformanceData data = new PerformanceData();

        final SadcCpuData cpu = new SadcCpuData();
        // The CPU block is attached before populateCpus runs because that method adds each
        // processor's usage into it.
        data.setSadcCpu(cpu);
        cpu.freemem = getCurrentValue(map, "Available Memory");
        // Both fields are computed as the used share of a total, from the current and max values
        // of the memory and disk space entries.
        cpu.used_swap_percent = calculateUsedSwapPercent(map);
        cpu.worst_disk_usage = calculateWorstDiskUsage(map);

        populateCpus(data, map);

        final NrmData nrm = new NrmData();
        nrm.setWorkToDo(getCurrentValue(map, "Work To Do Response Time"));
        nrm.setAvailableDisk(getCurrentValue(map, "Available Disk Space"));
        nrm.setDsThreadUsage(getCurrentValue(map, "DS Thread Usage"));
        nrm.setAllocatedServerProcs(getCurrentValue(map, "Allocated Server Processes"));
        nrm.setAvailableServerProcs(getCurrentValue(map, "Available Server Processes"));
        nrm.setPacketReceiveBuffers(getCurrentValue(map, "Packet Receive Buffers"));
        nrm.setAvailableECBs(getCurrentValue(map, "Available ECB's"));
        nrm.setLanTraffic(getCurrentValue(map, "LAN Traffic"));
        nrm.setConnectionUsage(getCurrentValue(map, "Connection Usage"));
        nrm.setDiskThroughput(getCurrentValue(map, "Disk Throughput"));
        nrm.setAbendedThreadCount(getCurrentValue(map, "Abended Thread Count"));

        data.setNrmData(nrm);

        return data;
    }

    private long calculateWorstDiskUsage(final HealthEntryMap map) {
        return calculatePercentage(map, "Available Disk Space");
    }

    private long calculateUsedSwapPercent(final HealthEntryMap map) {
        return calculatePercentage(map, "Available Memory");
    }

    private long calculatePercentage(final HealthEntryMap map, final String parameterName) {
        if (map == null) {
            return 0;
        }

        final HealthEntry entry = map.getEntry(parameterName);
        if (entry == null) {
            return 0;
        }

        final Long maxValue = entry.getMaxValue();
        final Long currentValue = entry.getCurrentValue();

        if (maxValue == null || currentValue == null || maxValue.equals(0L)) {
            return 0;
        }

        // Integer arithmetic truncates, so max 300 and current 100 give 200*100/300 = 66. A zero
        // or missing max, or a missing current value, returns 0 before any division.
        return (maxValue - currentValue) * 100 / maxValue;
    }

    private void populateCpus(final PerformanceData data, final HealthEntryMap map) {
        if (map == null) {
            return;
        }

        final List<HealthEntry> cpus = map.getCpuEntries();
        // The array has one slot per CPU entry, in key order, and that includes CPUs whose value
        // is missing.
        final MPCpuData[] mpus = new MPCpuData[cpus.size()];
        int i = 0;
        for (final HealthEntry cpu : cpus) {
            final MPCpuData mpu = new MPCpuData();
            mpu.cpu_id = getCpuId(cpu);
            mpus[i++] = mpu;
            Long currentValue = cpu.getCurrentValue();
            // A CPU whose value was "N/A" has a null value; it keeps its default usage and adds
            // nothing to the total.
            if (currentValue == null) {
                continue;
            }
            mpu.cpu_usr = currentValue;
            // The SadcCpuData total is the sum of the per-CPU values, so 30 and 50 give 80 rather
            // than an average.
            data.getSadcCpu().cpu_usr += currentValue;
        }

        data.setMpCpu(mpus);
    }
}
