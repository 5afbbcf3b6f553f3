/*
 * Builds a SystemConfiguration from a parsed health map and general information, and either input
 * may be null. From the map it takes the memory size, as the maximum of the "Available Memory"
 * entry, and one CPU record per CPU entry. From the general information it takes the name,
 * architecture and CPU count, plus the speed given to every CPU record.
 */
package com.meldaro.uptime.erdc.nrm;

import com.meldaro.uptime.base.entity.configuration.CPUConfiguration;
import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;

import java.util.List;

public class ConfigurationDataPopulator extends NrmDataPopulator {

    public SystemConfiguration populate(HealthEntryMap map, GeneralInformation info) {
        SystemConfiguration result = new SystemConfiguration();
        if (map != null) {
            result.setMemSize(getMaxValue(map, "Available Memory"));
            // With a null info the CPU records are made without a speed.
            makeCpuRecordsIfMoreThanOneCpu(map, result, info);
        }
        if (info != null) {
            result.setSystemName(info.getSystemName());
            result.setArchitecture(info.getArchitecture());
            result.setCpuCount(info.getCpuCount());
        }
        return result;
    }

    private void makeCpuRecordsIfMoreThanOneCpu(HealthEntryMap map, SystemConfiguration result,
            GeneralInformation info) {
        // Makes a record for every CPU entry, even when there is only one; each id comes from the
        // text after the hyphen in the entry's description.
        List<HealthEntry> cpus = map.getCpuEntries();
        for (HealthEntry entry : cpus) {
            CPUConfiguration cpu = new CPUConfiguration();
            cpu.setCpuId(getCpuId(entry));
            cpu.setMegaHertz(info == null ? null : info.getCpuMhz());
            result.addCpu(cpu);
        }
    }

    private Long getMaxValue(HealthEntryMap map, String description) {
        HealthEntry entry = map.getEntry(description);
        if (entry == null) {
            // A missing entry gives 0 rather than null.
            return 0L;
        }
        return entry.getMaxValue();
    }

}
