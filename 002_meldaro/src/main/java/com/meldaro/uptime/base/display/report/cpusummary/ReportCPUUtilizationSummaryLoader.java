/*
 * Assembles one host's EntityCPUUtilizationInfo from three queries. BasicCpuInfoLoader supplies
 * CPU count, speed and architecture, UptimeHostBasicInfoLoader supplies the display name, and a
 * reused StatisticPointsLoader supplies the CPU, memory and page-scan series. The setters forward
 * the range, CPU flags and total memory to that statistics loader, so these settings persist
 * across entities until set again.
 */
package com.meldaro.uptime.base.display.report.cpusummary;

import com.meldaro.uptime.base.event.erdc.HostBasicInfo;
import com.meldaro.uptime.base.event.erdc.UptimeHostBasicInfoLoader;

import java.util.Calendar;

public class ReportCPUUtilizationSummaryLoader {
	private Long entityId;
	private final StatisticPointsLoader loader = new StatisticPointsLoader();
	

	public EntityCPUUtilizationInfo load() {
		EntityCPUUtilizationInfo result = getBasicInfo();
		// Without basic CPU info the host is skipped before the name and statistics queries run.
		if(result == null)
			return null;
		result.setEntityName(getHostname());
		StatisticPointsContainer stats = getStats();
		result.setCpuData(stats.getCpuStats());
		result.setMemoryData(stats.getMemStats());
		result.setPageScanData(stats.getPageStats());
		return result;
	}
	private StatisticPointsContainer getStats() {
		// The entity id is passed on here rather than in setEntityId, so it must be set before
		// load.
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
