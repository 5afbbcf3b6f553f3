/*
 * Holds a compute resource's capacity figures as nullable Longs: core, thread and host counts plus
 * total CPU and memory. getVmwarePropertyMetaDataSet supplies the metadata that maps each field to
 * the VMware summary property and converter that fill it. A field stays null until it is set.
 */
package com.meldaro.uptime.vmware.configuration;

public class ComputeResourceConfiguration extends VmwareConfiguration {

	private Long cpuCoreCount;
	private Long cpuThreadCount;
    private Long cpuTotal;
    /**
     * Held in kilobytes, because summary.totalMemory passes through BytesProperty, which divides
     * bytes by 1024.
     */
    private Long memoryTotal;
	private Long hostCount;
	
    public Long getCpuCoreCount() {
		return cpuCoreCount;
	}
	
	public void setCpuCoreCount(Long cpuCoreCount) {
		this.cpuCoreCount = cpuCoreCount;
	}
	
	public void setCpuThreadCount(Long cpuThreadCount){
		this.cpuThreadCount = cpuThreadCount;
	}
	
	public Long getCpuThreadCount() {
		return cpuThreadCount;
	}
	
	public Long getHostCount() {
        return hostCount;
    }
	public void setHostCount(Long hostCount) {
        this.hostCount = hostCount;
    }
	
    public Long getCpuTotal() {
        return cpuTotal;
    }
    


    public void setCpuTotal(Long totalCpu) {
        this.cpuTotal = totalCpu;
    }
    


    public Long getMemoryTotal() {
        return memoryTotal;
    }
    


    public void setMemoryTotal(Long totalMemory) {
        this.memoryTotal = totalMemory;
    }

	/**
	 * Builds a new metadata instance on every call.
	 */
	@Override
	public VmwarePropertyMetaData getVmwarePropertyMetaDataSet() {
		return new ComputeResourceConfigurationPropertyMetaData();
	}

}
