/*
 * Names the four disk metrics a check can read, each with the label used in check messages, plus
 * None for an unknown metric. getMetricFor turns a label back into a constant, and getStat reads
 * that metric from one Disk.
 */
package com.meldaro.uptime.erdc.perfcheck.rules.device.disk;

import com.meldaro.uptime.erdc.perfcheck.rules.device.DeviceCheck;
import com.meldaro.uptime.erdc.performance.statistics.Disk;

public enum DiskIOCheckType implements DeviceCheck<Disk> {
    PercentBusy("% Busy"), QueuedRequest("Queued Requests"), TransfersPerSec("Transfers/sec"), BytesPerSec("Bytes/sec"), None(
            ""), ;

    private final String description;

    DiskIOCheckType(String description) {
        this.description = description;
    }

    @Override
    public Long getStat(Disk disk) {
        if (this == PercentBusy) {
            return disk.getPercentTimeBusy();
        } else if (this == QueuedRequest) {
            return disk.getAverageQueuedRequests();
        } else if (this == TransfersPerSec) {
            return disk.getReadWritePerSecond();
        } else if (this == BytesPerSec) {
            return disk.getBlocksPerSecond();
        }
        return null;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public static DiskIOCheckType getMetricFor(String metric) {
        for (DiskIOCheckType diskMetricType : DiskIOCheckType.values()) {
            if (diskMetricType.getDescription().equals(metric)) {
                return diskMetricType;
            }
        }
        return None;
    }
}
