/*
 * Carries one sample's CPU percentages and free memory on top of the SampleInfo fields; the
 * averagers read the host id and sample time from those fields. Every value is boxed, so null
 * marks a reading that is absent. CpuUtilizationAverager reads only the sys and usr values.
 */
package com.meldaro.uptime.base.display.report.cpuent;

import com.meldaro.uptime.base.display.report.virtualization.SampleInfo;

/**
 * CPU and free memory data of a single sample. 
 * 
 * 
 */
public class SampleAggregateInfo extends SampleInfo {

	/**
	 * Stored on its own and never derived from the sys, usr and wio parts in this class.
	 */
	private Integer totalCpu;
	private Integer cpuSys;
	private Integer cpuUsr;
	private Integer cpuWio;
	private Double freeMemoryMiB;
	
	public Integer getTotalCpu() {
		return totalCpu;
	}
	
	public void setTotalCpu(Integer cpu){
		this.totalCpu = cpu;
	}
	public Integer getCpuSys() {
		return cpuSys;
	}
	
	public void setCpuSys(Integer cpuSys) {
		this.cpuSys = cpuSys;
	}
	
	public Integer getCpuUsr() {
		return cpuUsr;
	}
	public void setCpuUsr(Integer cpuUsr) {
		this.cpuUsr = cpuUsr;
	}
	
	public Integer getCpuWio() {
		return cpuWio;
	}
	public void setCpuWio(Integer cpuWio) {
		this.cpuWio = cpuWio;
	}
	
	public void setFreeMemoryMiB(Double freeMemory){
		this.freeMemoryMiB = freeMemory;
	}
	public Double getFreeMemoryMiB(){
		return freeMemoryMiB;
	}

}
