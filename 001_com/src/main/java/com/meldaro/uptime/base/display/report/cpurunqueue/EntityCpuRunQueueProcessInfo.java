/*
 * Plain holder for one run queue sample's details: the host display name, the threshold it was
 * compared against, the run queue value, the sample time and the processes running then. It has
 * only getters and setters and no logic.
 */
package com.meldaro.uptime.base.display.report.cpurunqueue;

import java.util.Date;

public class EntityCpuRunQueueProcessInfo {
	private Double violationThreshold;
	private String displayName;
	private Double runQueue;
	private Date sampleTime;
	/**
	 * The process names are held as a single string, not as a list.
	 */
	private String processList;
	
	public EntityCpuRunQueueProcessInfo() {

	}

	public Double getViolationThreshold() {
		return violationThreshold;
	}

	public void setViolationThreshold(Double violationThreshold) {
		this.violationThreshold = violationThreshold;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getProcessList() {
		return processList;
	}

	public void setProcessList(String processList) {
		this.processList = processList;
	}

	public Double getRunQueue() {
		return runQueue;
	}

	public void setRunQueue(Double runQueue) {
		this.runQueue = runQueue;
	}

	public Date getSampleTime() {
		return sampleTime;
	}

	public void setSampleTime(Date sampleTime) {
		this.sampleTime = sampleTime;
	}

}
