/*
 * Holds one storage sample's name, sizes and time, and derives its percent used from the sizes
 * unless an override has been set.
 */
package com.meldaro.uptime.base.display.report.fscapgrowth;

import java.sql.Timestamp;

public class CapacityInfo {

    private String mountpoint;
    private long totalSize;
    private long spaceUsed;
    private long spaceAvailable;
    
    // When set, replaces the percentage computed from the sizes
    private Integer overridePercentUsed;
    private Timestamp timeStamp;

    public void setName(String mountpoint) {
        this.mountpoint = mountpoint;
    }
    
    public void setTotalSize(long size) {
        this.totalSize = size;
    }

    public void setSpaceUsed(long size) {
        this.spaceUsed = size;
    }

    public void setSpaceAvailable(long size) {
        this.spaceAvailable = size;
    }

    /**
     * Once set, the override cannot be cleared. Any int, including a negative one, is returned as
     * is by getPercentUsed.
     */
    public void setOverridePercentUsed(int percent) {
        this.overridePercentUsed = percent;
    }
    
    public String getName() {
        return mountpoint;
    }

    public int getPercentUsed() {
        if (overridePercentUsed != null) {
            return overridePercentUsed.intValue();
        }
        // A zero total returns 0 instead of dividing by zero.
        if (totalSize == 0) {
            return 0;
        }
        // Integer division truncates: 1 used of 3 total gives 100 / 3 = 33.
        return (int) (spaceUsed * 100 / totalSize);
    }

    public long getSpaceAvailable() {
        return spaceAvailable;
    }

    public long getSpaceUsed() {
        return spaceUsed;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTimeStamp(Timestamp timeStamp) {
        this.timeStamp = timeStamp;
    }

    public Timestamp getTimeStamp() {
        return timeStamp;
    }
}
