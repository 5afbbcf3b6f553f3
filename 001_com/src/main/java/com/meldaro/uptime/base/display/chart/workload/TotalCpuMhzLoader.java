/*
 * Adds up the MHz of each CPU configured for one host, loading the CPU configurations by host id.
 * CPUs with no MHz value are skipped, and a host with no CPUs yields 0.
 */
package com.meldaro.uptime.base.display.chart.workload;

import com.meldaro.uptime.base.display.report.cpuent.CpuSystemConfigurationByHostLoader;
import com.meldaro.uptime.base.entity.configuration.CPUConfiguration;

import java.util.List;

public class TotalCpuMhzLoader {
    /**
     * Must be set before load is called, because load passes it as the host id.
     */
    private Long entityId;

    public Long load() {
        CpuSystemConfigurationByHostLoader cpuConfigLoader = new CpuSystemConfigurationByHostLoader();
        cpuConfigLoader.setHostId(entityId);
        List<CPUConfiguration> cpus = (List) cpuConfigLoader.load();
        Long totalMhz = 0L;
        for (CPUConfiguration cpu : cpus) {
            Long megaHertz = cpu.getMegaHertz();
            if (megaHertz != null)
                totalMhz += megaHertz;
        }
        return totalMhz;
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }
}
