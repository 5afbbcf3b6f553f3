/*
 * Holds one host's report row: identity and configuration details, total memory and file-system
 * size, a CPU accumulator, a star value, and running averages for file-system use, disk I/O,
 * network I/O and memory utilisation. Each addTo method feeds one running total, and the matching
 * average getter reads it back through getAverageAsDouble. A caller therefore adds every sample
 * before reading the averages.
 */
package com.meldaro.uptime.base.display.report.virtualization;

import com.meldaro.uptime.base.display.report.cpuent.AggregateDataAccumulator;
import com.meldaro.uptime.base.display.report.cpuent.RunningTotal;

public class VirtualizationDataAccumulator {
	private String hostname;
	/**
	 * Defaults to "unknown" so a host without configuration data still shows a value; architecture
	 * below does the same.
	 */
	private String osVersion = "unknown";
	private Double fileSystemTotalGiBytes;
	/**
	 * The running totals are final and created with the object, so each accumulator keeps its own
	 * totals for its whole life and they are never null.
	 */
	private final RunningTotal averageFileSystemUsed = new RunningTotal();
	private final RunningTotal averageDiskIOUsed = new RunningTotal();
	private final RunningTotal averageNetworkIOUsed = new RunningTotal();
	private final RunningTotal averageMemoryUtil = new RunningTotal();
	/**
	 * Separate CPU accumulator attached by the caller; stored and returned by reference.
	 */
	private AggregateDataAccumulator cpuAccumulator;
	private Double totalMemoryMiB;
	private String architecture = "unknown";
	private String custom1;
	private String custom2;
	private String custom3;
	private String custom4;
	private Double starValue;
	
	public Double getMemoryUtilAverage() {
		return averageMemoryUtil.getAverageAsDouble();
	}
	
	public Double getNetworkIOAverage() {
		return averageNetworkIOUsed.getAverageAsDouble();
	}
	
	public void addToNetworkIOAverage(Double value) {
		averageNetworkIOUsed.addToTotal(value);
	}

	public Double getDiskIOAverage() {
		return averageDiskIOUsed.getAverageAsDouble();
	}
	
	/**
	 * Disk samples arrive as Long, while the file-system and network adders take Double.
	 */
	public void addToDiskIOAverage(Long value) {
		averageDiskIOUsed.addToTotal(value);
	}
	
	public Double getFileSystemAverage() {
		return averageFileSystemUsed.getAverageAsDouble();
	}
	
	public void addToFileSystemAverage(Double value) {
		averageFileSystemUsed.addToTotal(value);
	}
	
	public String getHostname() {
		return hostname;
	}

	public Integer getMemoryUtilization() {
		return null;
	}

	public Double getFileSystemTotalGiBytes() {
		return fileSystemTotalGiBytes;
	}
	
	public String getOsVersion() {
		return osVersion;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public void setFileSystemTotalGiBytes(Double fileSystemAvailable) {
		fileSystemTotalGiBytes = fileSystemAvailable;
	}

	public void setHostname(String hostname) {
		this.hostname = hostname;		
	}

	public void setCpuAccumulator(AggregateDataAccumulator cpuAccumulator) {
		this.cpuAccumulator = cpuAccumulator;
	}

	public AggregateDataAccumulator getCpuAccumulator() {
		return cpuAccumulator;
	}

	public Double getTotalMemoryMiB() {
		return totalMemoryMiB;
	}

	public void setTotalMemoryMiB(Double totalMemory) {
		this.totalMemoryMiB = totalMemory;
	}

	public void setArchitecture(String arch) {
		this.architecture = arch;
	}

	public String getArchitecture() {
		return architecture;
	}

	public void setCustom1(String custom1) {
		this.custom1 = custom1;
	}
	
	public String getCustom2() {
		return custom2;
	}

	public void setCustom2(String custom2) {
		this.custom2 = custom2;
	}

	public String getCustom3() {
		return custom3;
	}

	public void setCustom3(String custom3) {
		this.custom3 = custom3;
	}

	public String getCustom4() {
		return custom4;
	}

	public void setCustom4(String custom4) {
		this.custom4 = custom4;
	}

	public String getCustom1() {
		return custom1;
	}
	
	public void setStarValue(Double starValue) {
		this.starValue = starValue;		
	}
	
	public Double getStarValue() {
		return starValue;
	}

}
