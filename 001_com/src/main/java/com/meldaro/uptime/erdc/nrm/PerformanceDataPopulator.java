/*
 * Converts a HealthEntryMap of named health readings into a new PerformanceData. Free memory,
 * memory and disk percentages and per-CPU usage go into SadcCpuData and MPCpuData, and eleven
 * named readings go into NrmData. Readings are looked up by fixed description strings through
 * getCurrentValue, which is inherited. The CPU step must run after the SadcCpuData is attached,
 * because it adds each CPU's value into that object's cpu_usr.
 */
package com.meldaro.uptime.erdc.nrm;

import com.meldaro.uptime.erdc.performance.MPCpuData;
import com.meldaro.uptime.erdc.performance.PerformanceData;
import com.meldaro.uptime.erdc.performance.SadcCpuData;
import com.meldaro.uptime.erdc.performance.statistics.NrmData;

import java.util.List;

public class PerformanceDataPopulator extends NrmDataPopulator {
    public PerformanceData populate(HealthEntryMap map) {
        PerformanceData data = new PerformanceData();

        SadcCpuData cpu = new SadcCpuData();
        // This must be attached before populateCpus, which reaches it through data.getSadcCpu() to
        // add up CPU usage.
        data.setSadcCpu(cpu);
        cpu.freemem = getCurrentValue(map, "Available Memory");
        // Derived from the "Available Memory" entry as the percentage of its maximum that is not
        // available.
        cpu.used_swap_percent = calculateUsedSwapPercent(map);
        cpu.worst_disk_usage = calculateWorstDiskUsage(map);
        populateCpus(data, map);

        NrmData nrm = new NrmData();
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

    private long calculateWorstDiskUsage(HealthEntryMap map) {
        return calculatePercentage(map, "Available Disk Space");
    }

    private long calculateUsedSwapPercent(HealthEntryMap map) {
        return calculatePercentage(map, "Available Memory");
    }

    private long calculatePercentage(HealthEntryMap map, String parameterName) {
        if (map != null) {
            HealthEntry entry = map.getEntry(parameterName);
            if (entry != null) {
                Long maxValue = entry.getMaxValue();
                Long currentValue = entry.getCurrentValue();
                // A missing map, entry or value, or a zero maximum, gives 0; the zero check also
                // prevents division by zero.
                if (maxValue != null && currentValue != null && !maxValue.equals(0L)) {
                    // Multiplying before dividing keeps whole-percent precision, and integer
                    // division truncates. For example, max 200 and current 50 give 150*100/200 =
                    // 75, and max 3 and current 1 give 200/3 = 66.
                    return (maxValue - currentValue)*100 / maxValue;
                }
            }
        }

        return 0;
    }

    private void populateCpus(PerformanceData data, HealthEntryMap map) {
        // With no map, mpCpu is never set and cpu_usr keeps its default.
        if (map == null) {
            return;
        }
        
        List<HealthEntry> cpus = map.getCpuEntries();
        // The array holds one MPCpuData per CPU entry, including entries that have no current
        // value.
        MPCpuData[] mpus = new MPCpuData[cpus.size()];
        int i=0;
        for (HealthEntry cpu : cpus) {
            MPCpuData mpu = new MPCpuData();
            mpu.cpu_id = getCpuId(cpu);
            mpus[i++] = mpu;

            Long currentValue = cpu.getCurrentValue();
            // A CPU entry with a null current value keeps its default usage and adds nothing to the
            // total.
            if (currentValue == null) {
                continue;
            }
            mpu.cpu_usr = currentValue; 
            // Each CPU's value is added to the overall total; for example, CPUs at 30 and 45 raise
            // cpu_usr by 75.
            data.getSadcCpu().cpu_usr += currentValue;
        }

        data.setMpCpu(mpus);
    }
}
