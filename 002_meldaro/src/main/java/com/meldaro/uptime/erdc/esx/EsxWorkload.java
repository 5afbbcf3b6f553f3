/*
 * Carries one virtual machine's workload figures for a performance sample: CPU in MHz, percent
 * used and ready, memory, and disk and network I/O rates. The uuid is kept in one format, while
 * the legacy accessors expose it in another, and that second form is the one the table stores.
 */
package com.meldaro.uptime.erdc.esx;

import com.meldaro.uptime.erdc.helper.Workload;
import com.meldaro.uptime.erdc.performance.statistics.PerformanceSampleChild;
import com.meldaro.uptime.vmware.UuidTools;

public class EsxWorkload implements Workload, PerformanceSampleChild {
	private String uuid;
	private Long cpuUsageMhz;
	private Double percentUsed;
	private Double percentReady;
	private Long usedMemory;
	private Long diskIORate;
	private Long networkIORate;
	private String instanceName;
	/**
	 * Refers to the performance_sample row this workload belongs to.
	 */
	private Long sampleId;
	private Long id;

	@Override
	public Long getDiskIORate() {
		return diskIORate;
	}

	@Override
	public Long getUsedMemory() {
		return usedMemory;
	}

	@Override
	public Long getNetworkIORate() {
		return this.networkIORate;
	}

	public void setDiskIORate(Long diskIORate) {
		this.diskIORate = diskIORate;
	}
	
	
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setUsedMemory(Long memory) {
		this.usedMemory = memory;
	}

	public void setNetworkIORate(Long networkIORate) {
		this.networkIORate = networkIORate;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	
	/**
	 * Converts the stored uuid with UuidTools.vCenterToUnformatted; the table's uuid column maps
	 * to this property, so the column receives the converted form.
	 */
	public String getLegacyUuid() {
		return UuidTools.vCenterToUnformatted(uuid);
	}
	
	/**
	 * Mirrors getLegacyUuid: the incoming value is converted before it is stored, so loading a row
	 * restores the stored format.
	 */
	public void setLegacyUuid(String uuid) {
		this.uuid = UuidTools.unformattedToVcenter(uuid);
	}

	@Override
	public String getInstanceName() {
		return instanceName;
	}

	@Override
	public void setInstanceName(String instanceName) {
		this.instanceName = instanceName;
	}

	public Long getSampleId() {
		return sampleId;
	}

	@Override
	public void setSampleId(Long sampleId) {
		this.sampleId = sampleId;
	}

	public Long getCpuUsageMhz() {
		return cpuUsageMhz;
	}

	public void setCpuUsageMhz(Long cpuUsageMhz) {
		this.cpuUsageMhz = cpuUsageMhz;
	}

	public Double getPercentReady() {
		return percentReady;
	}

	public void setPercentReady(Double percentReady) {
		this.percentReady = percentReady;
	}

	public Double getPercentUsed() {
		return percentUsed;
	}

	public void setPercentUsed(Double percentUsed) {
		this.percentUsed = percentUsed;
	}

	/**
	 * Returns the same value as getCpuUsageMhz.
	 */
	public Long getCpuUsage() {
		return this.cpuUsageMhz;
	}
}
