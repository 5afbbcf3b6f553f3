/*
 * Plain holder for a top-level resource pool's CPU and memory figures: reservation, usage and
 * total for each, all held as boxed Long values. Every field starts at zero, so a getter returns 0
 * rather than null until a setter runs, though a setter can still store null.
 */
package com.meldaro.uptime.vmware.performance;

public class TopLevelResourcePoolCpuMem {
	/**
	 * The zero defaults let callers sum or compare values without first checking for null.
	 */
	private Long cpuReservation = 0L;
	private Long cpuUsage = 0L;
	private Long cpuTotal = 0L;
	private Long memoryReservation = 0L;
	private Long memoryUsage = 0L;
	private Long memoryTotal = 0L;
	public Long getCpuReservation() {
		return cpuReservation;
	}
	public void setCpuReservation(Long cpuReservation) {
		this.cpuReservation = cpuReservation;
	}
	public Long getCpuUsage() {
		return cpuUsage;
	}
	public void setCpuUsage(Long cpuUsage) {
		this.cpuUsage = cpuUsage;
	}
	public Long getCpuTotal() {
		return cpuTotal;
	}
	public void setCpuTotal(Long cpuTotal) {
		this.cpuTotal = cpuTotal;
	}
	public Long getMemoryReservation() {
		return memoryReservation;
	}
	public void setMemoryReservation(Long memoryReservation) {
		this.memoryReservation = memoryReservation;
	}
	public Long getMemoryUsage() {
		return memoryUsage;
	}
	public void setMemoryUsage(Long memoryUsage) {
		this.memoryUsage = memoryUsage;
	}
	public Long getMemoryTotal() {
		return memoryTotal;
	}
	public void setMemoryTotal(Long memoryTotal) {
		this.memoryTotal = memoryTotal;
	}
}
