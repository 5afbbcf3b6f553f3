/*
 * Carries one report row of disk service time statistics: a display name, the disk with its
 * mounts, and the max, min, average and percentile times.
 */
package com.meldaro.uptime.base.display.report.filesystemtime;

import java.util.Set;

public class DiskServiceTime  {
	private String         displayName;
	/**
	 * Starts as an empty DiskMounts, so getFileSystems gives an empty set until replaced; after
	 * setDiskMounts(null), getDiskName and getFileSystems return null instead of throwing.
	 */
	private DiskMounts     diskMounts = new DiskMounts();
	private Long           maxTime;
	private Long           minTime;
	private Double         averageTime;
	private Double         percentileTime;
	
	public Double getAverageTime() {
		return averageTime;
	}

	public void setAverageTime(Double averageServiceTime) {
		this.averageTime = averageServiceTime;
	}

	public String getDiskName() {
		if(diskMounts == null) return null;
		return diskMounts.getDiskName();
	}


	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public Long getMaxTime() {
		return maxTime;
	}

	public void setMaxTime(Long maxTime) {
		this.maxTime = maxTime;
	}

	public Long getMinTime() {
		return minTime;
	}

	public void setMinTime(Long minTime) {
		this.minTime = minTime;
	}

	public Double getPercentileTime() {
		return percentileTime;
	}

	public void setPercentileTime(Double percentileServiceTime) {
		this.percentileTime = percentileServiceTime;
	}

	public Set<String> getFileSystems() {
		if(diskMounts == null) return null;
		return diskMounts.getFileSystems();
	}

	public DiskMounts getDiskMounts() {
		return diskMounts;
	}

	public void setDiskMounts(DiskMounts diskMounts) {
		this.diskMounts = diskMounts;
	}
}
