/*
 * Holds one virtual CPU's usage, system, wait and used values for a virtual machine sample.
 * createFrom turns an ESX device instance into this object. It reads the CPU number from the
 * instance name and fills the four metric fields through VirtualMachineVcpuPerformanceMetaData.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.erdc.esx.collector.EsxDeviceInstance;
import com.meldaro.uptime.vmware.configuration.VmwarePropertySetter;

public class VirtualMachineVcpuPerformance implements VmwarePerformanceSampleChild {
	
	private Long id;
	private Long sampleId;
	private Long cpuId;
	private Long cpuUsage;
	private Long system;
	private Long wait;
	private Long used;
	
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Long getSampleId() {
		return sampleId;
	}
	public void setSampleId(Long sampleId) {
		this.sampleId = sampleId;
	}
	public Long getCpuId() {
		return cpuId;
	}
	public void setCpuId(Long cpuId) {
		this.cpuId = cpuId;
	}
	public Long getCpuUsage() {
		return cpuUsage;
	}
	public void setCpuUsage(Long cpuUsage) {
		this.cpuUsage = cpuUsage;
	}
	public Long getSystem() {
		return system;
	}
	public void setSystem(Long system) {
		this.system = system;
	}
	public Long getWait() {
		return wait;
	}
	public void setWait(Long wait) {
		this.wait = wait;
	}
	public Long getUsed() {
		return used;
	}
	public void setUsed(Long used) {
		this.used = used;
	}
	
	/**
	 * id and sampleId stay null, and the caller sets them when it stores the sample.
	 */
	public static VirtualMachineVcpuPerformance createFrom(EsxDeviceInstance esxDeviceInstance) {
		VirtualMachineVcpuPerformance cpu = new VirtualMachineVcpuPerformance();
		// The instance name must be a decimal number. For example, "3" gives cpuId 3, while a
		// non-numeric or null name makes Long.parseLong throw NumberFormatException before any
		// metric is set.
		long cpuId = Long.parseLong(esxDeviceInstance.getName()); 
		cpu.cpuId = cpuId;
		VmwarePropertySetter setter = new VmwarePropertySetter(cpu, new VirtualMachineVcpuPerformanceMetaData());
		setter.updateFrom(esxDeviceInstance.getAssociatedMetricsAsProperties());
		return cpu;
	}
	
}
