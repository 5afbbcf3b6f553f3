/*
 * Holds one run queue reading: its value, sample time and id, whether it is over the threshold,
 * and a date string, all set and read through plain accessors.
 */
package com.meldaro.uptime.base.display.report.cpurunqueue;

import java.util.Date;

public class RunQueueSample {
    
    /**
     * Boxed, so it stays null until a value is set.
     */
    private Double runQueue;
    private Date sampletime;
    private Long sampleId;
    /**
     * False until set.
     */
    private boolean overThreshold;
    private String dateString;

    public Double getRunQueue() {
        return runQueue;
    }

    public void setRunQueue(Double runQueue) {
        this.runQueue = runQueue;
    }

    public Long getSampleId() {
        return sampleId;
    }

    public void setSampleId(Long sampleId) {
        this.sampleId = sampleId;
    }

    public Date getSampletime() {
        return sampletime;
    }

    public void setSampletime(Date sampleTime) {
        this.sampletime = sampleTime;
    }
    
    public boolean isOverThreshold() {
        return overThreshold;
    }
    
    public void setOverThreshold(boolean overThreshold) {
        this.overThreshold = overThreshold;
    }

    public String getDateString() {
        return dateString;
    }

    public void setDateString(String dateString) {
        this.dateString = dateString;
    }
}
