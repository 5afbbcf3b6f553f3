/*
 * Collects, for one host, the figures a virtualization report needs. These are descriptive
 * strings, fixed totals for filesystem size and memory, a CPU accumulator, a star value, and
 * running totals for filesystem use, disk IO, network IO and memory utilization. Values enter the
 * running totals through the addTo methods, each passing its value to the matching RunningTotal.
 * The average getters ask that RunningTotal for its average, and plain setters fill the fixed
 * totals and strings.
 */
package com.meldaro.uptime.base.display.report.virtualization;

import com.meldaro.uptime.base.display.report.cpuent.AggregateDataAccumulator;
import com.meldaro.uptime.base.display.report.cpuent.RunningTotal;

/**
 * Each server to be analyzed has an Accumulator that collects all the running
 * totals of sample data, total disks sizes, cpu and memory sizes. It also
 * holds the osVersion.
 * 
 * Each RunningTotal tracks the samples as they are added (total, count) then
 * provides the average during getAverageAsDouble().
 * 
 * 
 */
public class VirtualizationDataAccumulator {

    private String hostname;
    /**
     * osVersion and architecture read as unknown until set, while hostname and the custom strings
     * stay null until set.
     */
    private String osVersion = "unknown";

    private Double fileSystemTotalGiBytes;
    /**
     * Each running total is created with the object, so the add and average methods work without a
     * setup call.
     */
    private RunningTotal averageFileSystemUsed = new RunningTotal();
    private RunningTotal averageDiskIOUsed = new RunningTotal();
    private RunningTotal averageNetworkIOUsed = new RunningTotal();
    private RunningTotal averageMemoryUtil = new RunningTotal();
    /**
     * Held by reference: the accumulator passed to setCpuAccumulator is the same one
     * getCpuAccumulator returns.
     */
    private AggregateDataAccumulator cpuAccumulator;
    private Double totalMemoryMiB;

    private String architecture = "unknown";

    private String custom1;
    private String custom2;
    private String custom3;
    private String custom4;
    private Double starValue;
    
    /**
     * Returns the average of the memory utilization running total.
     * 
     * @return Average MemUtil%
     */
    public Double getMemoryUtilAverage() {
        return averageMemoryUtil.getAverageAsDouble();
    }

    public Double getNetworkIOAverage() {
        return averageNetworkIOUsed.getAverageAsDouble();
    }

    public void addToNetworkIOAverage(Double value) {
        this.averageNetworkIOUsed.addToTotal(value);
    }

    public Double getDiskIOAverage() {
        return averageDiskIOUsed.getAverageAsDouble();
    }

    /**
     * Disk IO values arrive as Long, unlike the Double values for filesystem and network IO; all
     * three go to RunningTotal.addToTotal.
     */
    public void addToDiskIOAverage(Long value) {
        this.averageDiskIOUsed.addToTotal(value);
    }

    public Double getFileSystemAverage() {
        return averageFileSystemUsed.getAverageAsDouble();
    }

    public void addToFileSystemAverage(Double value) {
        this.averageFileSystemUsed.addToTotal(value);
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

    /**
     * The parameter is named fileSystemAvailable, yet it fills the filesystem total that
     * getFileSystemTotalGiBytes returns.
     */
    public void setFileSystemTotalGiBytes(Double fileSystemAvailable) {
        this.fileSystemTotalGiBytes = fileSystemAvailable;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }    
    
    public void setCpuAccumulator(AggregateDataAccumulator cpuAccumulator) {
        this.cpuAccumulator = cpuAccumulator;
    }
    
    public AggregateDataAccumulator getCpuAccumulator() {
        return this.cpuAccumulator;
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

    /**
     * starValue has no default and stays null until this setter is called.
     */
    public void setStarValue(Double starValue) {
        this.starValue = starValue;
    }
    
    public Double getStarValue() {
        return this.starValue;
    }

}
