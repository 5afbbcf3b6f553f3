/*
 * Holds one disk's statistics within a sample: its name, busy percentage, average queue length,
 * read/write and block rates, and wait and service times. Every figure is a nullable Long that
 * starts as null, so a figure that was never set stays distinct from zero. DataSampleSaver sets
 * sampleId before the row is written, and getName exposes the disk name through
 * NameableDeviceSample.
 */
package com.meldaro.uptime.erdc.performance.statistics;

public class Disk implements PerformanceSampleChild, NameableDeviceSample {

    /**
     * Stays null until something assigns it.
     */
    private Long id = null;
    private String diskName = null;
    private Long percentTimeBusy = null;
    private Long averageQueuedRequests = null;
    private Long readWritePerSecond = null;
    private Long blocksPerSecond = null;
    private Long averageWaitTime = null;
    private Long averageServiceTime = null;
    /**
     * Left null until DataSampleSaver stamps the parent sample's id just before inserting the row.
     */
    private Long sampleId = null;

    public Long getSampleId() {
        return sampleId;
    }

    public Long getAverageQueuedRequests() {
        return averageQueuedRequests;
    }

    public void setAverageQueuedRequests(Long averageQueuedRequests) {
        this.averageQueuedRequests = averageQueuedRequests;
    }

    public Long getAverageServiceTime() {
        return averageServiceTime;
    }

    public void setAverageServiceTime(Long averageServiceTime) {
        this.averageServiceTime = averageServiceTime;
    }

    public Long getAverageWaitTime() {
        return averageWaitTime;
    }

    public void setAverageWaitTime(Long averageWaitTime) {
        this.averageWaitTime = averageWaitTime;
    }

    public Long getBlocksPerSecond() {
        return blocksPerSecond;
    }

    public void setBlocksPerSecond(Long blocksPerSecond) {
        this.blocksPerSecond = blocksPerSecond;
    }

    public String getDiskName() {
        return diskName;
    }

    public void setDiskName(String diskName) {
        this.diskName = diskName;
    }

    public Long getPercentTimeBusy() {
        return percentTimeBusy;
    }

    public void setPercentTimeBusy(Long percentTimeBusy) {
        this.percentTimeBusy = percentTimeBusy;
    }

    public Long getReadWritePerSecond() {
        return readWritePerSecond;
    }

    public void setReadWritePerSecond(Long readWritePerSecond) {
        this.readWritePerSecond = readWritePerSecond;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public void setSampleId(Long sampleId) {
        this.sampleId = sampleId;
    }

    @Override
    public String getName() {
        // Delegates to the disk name, so it returns null until setDiskName has been called.
        return getDiskName();
    }
}
