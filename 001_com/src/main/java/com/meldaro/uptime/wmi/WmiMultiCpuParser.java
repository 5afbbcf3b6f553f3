/*
 * Expands Win32_Processor rows into one CPUConfiguration per logical processor. Ids run
 * consecutively across all rows, and each entry takes its row's maximum clock speed.
 */
package com.meldaro.uptime.wmi;

import com.meldaro.uptime.base.entity.configuration.CPUConfiguration;

import java.util.ArrayList;
import java.util.Collection;

public class WmiMultiCpuParser {
    public Collection<CPUConfiguration> extractCpusFromResultSet(WmiResultSet resultSet) {
        Collection<CPUConfiguration> cpus = new ArrayList<CPUConfiguration>();
        int cpuId = 0;
        // With two rows of 2 logical processors at 2000 and 4000 MHz, the ids are 0 and 1 at 2000,
        // then 2 and 3 at 4000.
        for (WmiResult wmiResult : resultSet) {
            int processorCount = getProcessorCount(wmiResult);
            long megaHertz = wmiResult.getLong("MaxClockSpeed");
            cpus.addAll(syntheticallyCreateCpus(cpuId, processorCount, megaHertz));
            cpuId += processorCount;
        }
        return cpus;
    }

    private int getProcessorCount(WmiResult wmiResult) {
        int processorCount = wmiResult.getInt("NumberOfLogicalProcessors");
        // A count of 0 is treated as 1, so every processor row yields at least one CPU.
        if (processorCount == 0) {
            processorCount = 1;
        }
        return processorCount;
    }

    private Collection<CPUConfiguration> syntheticallyCreateCpus(int startingCpuId, int processorCount, long megaHertz) {
        Collection<CPUConfiguration> cpus = new ArrayList<CPUConfiguration>();
        for (long i = 0; i < processorCount; i++) {
            CPUConfiguration cpu = new CPUConfiguration();
            cpu.setCpuId(i + startingCpuId);
            cpu.setMegaHertz(megaHertz);
            cpus.add(cpu);
        }
        return cpus;
    }
}
