/*
 * Holds one filesystem's capacity figures as boxed values, so a figure the sample lacks stays null
 * rather than turning into zero. setSampleId, from PerformanceSampleChild, links the row to its
 * parent sample. Each getter and setter stores or returns its value with no checks or conversion.
 */
package com.meldaro.uptime.erdc.performance.statistics;

/**
 * The capacity of one filesystem in a performance sample (a row of performance_fscap). All
 * fields start null and sampleId is assigned by the saver.
 */
public class FilesystemCapacity implements PerformanceSampleChild {

    private Long id = null;
    private String filesystem = null;
    private Long totalSize = null;
    private Long spaceUsed = null;
    private Long spaceAvail = null;
    /**
     * Stored as given rather than worked out from spaceUsed and totalSize, and nothing in this
     * class checks that the three agree.
     */
    private Long percentUsed = null;
    private String mountPoint = null;
    /**
     * Set through the PerformanceSampleChild interface, so code that handles any kind of sample
     * child can attach this row to its sample.
     */
    private Long sampleId = null;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFilesystem() {
        return filesystem;
    }

    public void setFilesystem(String filesystem) {
        this.filesystem = filesystem;
    }

    public Long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(Long totalSize) {
        this.totalSize = totalSize;
    }

    public Long getSpaceUsed() {
        return spaceUsed;
    }

    public void setSpaceUsed(Long spaceUsed) {
        this.spaceUsed = spaceUsed;
    }

    public Long getSpaceAvail() {
        return spaceAvail;
    }

    public void setSpaceAvail(Long spaceAvail) {
        this.spaceAvail = spaceAvail;
    }

    public Long getPercentUsed() {
        return percentUsed;
    }

    public void setPercentUsed(Long percentUsed) {
        this.percentUsed = percentUsed;
    }

    public String getMountPoint() {
        return mountPoint;
    }

    public void setMountPoint(String mountPoint) {
        this.mountPoint = mountPoint;
    }

    public Long getSampleId() {
        return sampleId;
    }

    /**
     * The one member marked as implementing PerformanceSampleChild; it stores the id as given,
     * null included.
     */
    @Override
    public void setSampleId(Long sampleId) {
        this.sampleId = sampleId;
    }
}
