/*
 * Holds one LPAR's usage figures for a single performance sample, on top of its LparInstance
 * identity. Those figures are CPU usage, used memory, and disk and network IO rates. It also keeps
 * the id of the sample row it belongs to, which links it to that sample when stored.
 */
package com.meldaro.uptime.erdc.lpar;

import com.meldaro.uptime.base.entity.configuration.LparInstance;
import com.meldaro.uptime.erdc.helper.Workload;
import com.meldaro.uptime.erdc.performance.statistics.PerformanceSampleChild;

public class LparWorkload extends LparInstance implements Workload, PerformanceSampleChild {

	/**
	 * Filled through the PerformanceSampleChild interface and written to the sample_id column. It
	 * is null until a sample assigns it.
	 */
	private Long sampleId;
	/**
	 * Double rather than Long because CPU usage is stored as a FLOAT column. Every metric is a
	 * boxed type, so an unmeasured value can stay null.
	 */
	private Double cpuUsage;
	private Long usedMemory;
	private Long diskIORate;
	private Long networkIORate;

	@Override
	public Long getUsedMemory() {
		return usedMemory;
	}

	public void setUsedMemory(Long usedMemory) {
		this.usedMemory = usedMemory;
	}

	public Long getSampleId() {
		return sampleId;
	}

	@Override
	public void setSampleId(Long sampleId) {
		this.sampleId = sampleId;
	}

	public Double getCpuUsage() {
		return cpuUsage;
	}

	public void setCpuUsage(Double cpuUsage) {
		this.cpuUsage = cpuUsage;
	}

    @Override
    public Long getDiskIORate() {
        return diskIORate;
    }

    public void setDiskIORate(Long diskIORate) {
        this.diskIORate = diskIORate;
    }

    @Override
    public Long getNetworkIORate() {
        return networkIORate;
    }

    public void setNetworkIORate(Long netIORate) {
        this.networkIORate = netIORate;
    }
}
