/*
 * Assembles one EntityCPUUtilizationInfo for a host. It reads the basic CPU rows first, then the
 * display name, then the CPU, memory and page-scan statistics. The setters pass the time range,
 * CPU flags and total memory on to a single StatisticPointsLoader that is kept across calls.
 * Callers set the entity id, and the total memory, before each load().
 */
package com.meldaro.uptime.base.display.report.cpusummary;

import com.meldaro.uptime.base.event.erdc.HostBasicInfo;
import com.meldaro.uptime.base.event.erdc.UptimeHostBasicInfoLoader;

import java.util.Calendar;

public class ReportCPUUtilizationSummaryLoader {

    private Long entityId;
    /**
     * Kept for the life of this object, so flags and times set once are reused for every entity
     * that is loaded.
     */
    private StatisticPointsLoader loader = new StatisticPointsLoader();

    public EntityCPUUtilizationInfo load() {
        EntityCPUUtilizationInfo result = getBasicInfo();
        // When there is no CPU configuration for the host, the hostname and statistics queries are
        // skipped and null is returned.
        if (result == null) {
            return null;
        }

        result.setEntityName(getHostname());

        StatisticPointsContainer stats = getStats();
        result.setCpuData(stats.getCpuStats());
        result.setMemoryData(stats.getMemStats());
        result.setPageScanData(stats.getPageStats());

        return result;
    }

    private StatisticPointsContainer getStats() {
        // The current entity id is copied in on each call, because this loader is shared by all
        // entities.
        loader.setEntityId(entityId);
        return loader.execute();
    }

    private EntityCPUUtilizationInfo getBasicInfo() {
        BasicCpuInfoLoader basicLoader = new BasicCpuInfoLoader();
        basicLoader.setEntityId(entityId);
        EntityCPUUtilizationInfo result = basicLoader.execute();

        return result;
    }

    private String getHostname() {
        UptimeHostBasicInfoLoader loader = new UptimeHostBasicInfoLoader();
        loader.setId(entityId);
        HostBasicInfo host = loader.execute();
        return host.getDisplayName();
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }

    public void setUseSys(boolean useSys) {
        loader.setUseSys(useSys);

    }

    public void setUseUsr(boolean useUsr) {
        loader.setUseUsr(useUsr);
    }

    public void setUseWio(boolean useWio) {
        loader.setUseWio(useWio);
    }

    public void setStart(Calendar start) {
        loader.setStartTime(start);
    }

    public void setEnd(Calendar end) {
        loader.setEndTime(end);
    }

    public void setTotalMemory(long totalMem) {
        loader.setTotalMemory(totalMem);
    }

}
