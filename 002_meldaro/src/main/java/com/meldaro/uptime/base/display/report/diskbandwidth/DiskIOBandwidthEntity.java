/*
 * Holds one host's disk I/O data: per-disk running totals of sampled blocks-per-second values,
 * plus the hostname, mount map and period length set by the loader and the report. getIO turns a
 * disk's total into an amount for the period by multiplying it by the seconds per sample. The
 * result is in blocks, or in megabytes using bytesPerBlock when that output is chosen.
 */
package com.meldaro.uptime.base.display.report.diskbandwidth;

import com.meldaro.uptime.base.display.report.cpuent.RunningTotal;
import com.meldaro.uptime.base.display.report.filesystemtime.DiskMounts;

import java.util.HashMap;
import java.util.Map;

public class DiskIOBandwidthEntity {
    private String hostname;
    private Long entityId;
    /**
     * Keyed by raw disk name. addDisk creates an entry on first use, and the report's regex filter
     * may remove entries.
     */
    private final Map<String, RunningTotal> blocksMap = new HashMap<String, RunningTotal>();
    /**
     * Defaults to 512 until the report sets the configured value.
     */
    private Integer bytesPerBlock = 512;
    private boolean outputMegabytes;
    private Map<String,DiskMounts> mountMap;
    private long lengthOfTimePeriod;

    public void addDisk(String diskName, long blocksSec) {
        lookupRunningTotal(diskName).addToTotal(blocksSec);
    }

    private RunningTotal lookupRunningTotal(String diskName) {
        RunningTotal blocks = blocksMap.get(diskName);
        if (blocks == null) {
            blocks = new RunningTotal();
            blocksMap.put(diskName, blocks);
        }
        return blocks;
    }

    public void setHostname(String entityName) {
        hostname = entityName;
    }

    public void setEntityId(long entityId) {
        this.entityId = entityId;
    }

    public String getHostname() {
        return hostname;
    }

    public Map<String, RunningTotal> getBlocksMap() {
        return blocksMap;
    }

    public Long getEntityId() {
        return entityId;
    }

    public void setBytesPerBlock(Integer bytesPerBlock) {
        this.bytesPerBlock = bytesPerBlock;
    }

    public void setOutputMegabytes(boolean outputMegabytes) {
        this.outputMegabytes = outputMegabytes;
    }

    /**
     * The disk must be a key of the blocks map, because its running total is used without a null
     * check. For example, a total of 300 with a count of 3 over a 60-second period gives a
     * multiplier of 20 and an I/O of 6000 blocks.
     */
    public double getIO(String diskName) {
        RunningTotal runningTotal = blocksMap.get(diskName);
        double mult = getMultiplier(lengthOfTimePeriod, runningTotal.getCount());
        long totalBlocksPerSec = runningTotal.getTotalValueAsLong();
        if (outputMegabytes) {
            return getAsMegabytes(mult, totalBlocksPerSec);
        } else {
            return totalBlocksPerSec * mult;
        }
    }

    public double getAsMegabytes(double mult, long blocks) {
        // With 512-byte blocks, 300 blocks are 153600 bytes, or 0.146484375 MB; multiplying by 20
        // gives about 2.93.
        double bytes = blocks * bytesPerBlock.doubleValue();
        double megs = bytes / 1024 / 1024;
        return megs * mult;
    }


    // Seconds covered per sample; zero when there are no samples
    public double getMultiplier(final double secondsInInterval,final double numSamples) {
        // With zero samples this division yields infinity or NaN, which the check below replaces
        // with zero.
        double mult = secondsInInterval / numSamples;
        if (numSamples == 0) {
            mult = 0;
        }
        return mult;
    }

    public void setMountMap(Map<String, DiskMounts> mountMap) {
        this.mountMap = mountMap;
    }

    public Map<String, DiskMounts> getMountMap() {
        return mountMap;
    }

    public void setTimePeriodInSeconds(long lengthOfTimePeriod) {
        this.lengthOfTimePeriod = lengthOfTimePeriod;
    }

    public boolean isOutputMegabytes() {
        return outputMegabytes;
    }


}
