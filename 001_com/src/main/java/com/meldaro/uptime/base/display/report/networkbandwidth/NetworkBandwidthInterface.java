/*
 * Accumulates the in and out counters of one interface, sample by sample, and turns the totals
 * into megabytes on demand. addBytes sums raw values and counts samples, the setters supply the
 * ratio and interval, and each getter computes its value once and caches it. Without a ratio each
 * unit is taken as 128 bytes; with one, each unit is multiplied by the ratio, and the bytes are
 * then scaled by seconds per sample when samples exist.
 */
package com.meldaro.uptime.base.display.report.networkbandwidth;

/**
 * Collect Network Bandwidth related data on an interface on a system.
 * 
 *
 */
public class NetworkBandwidthInterface {

    private String name;
    private Long kbitsOrPacketsIn = 0L;
    private Long kbitsOrPacketsOut = 0L;
    private Integer packetsToBytesRatio;
    private Double megabytesOut;
    private Double megabytesIn;
    
    /**
     * 1024/8 in integer arithmetic, which is 128.
     */
    private final static int kilobitsToBytes = 1024/8;
    private long sampleCount = 0;
    private Long secondsInInterval;
    

    /**
     * The first call fixes the value: later addBytes or ratio changes no longer affect what is
     * returned, unless setMegabytesIn resets it to null.
     */
    public double getMegabytesIn() {
        if (megabytesIn == null) {
            megabytesIn = convertToMegabytes(kbitsOrPacketsIn, secondsInInterval, sampleCount);
        }
        return megabytesIn;
    }

    public double getMegabytesOut() {
        Long numSamples = sampleCount;
        if (megabytesOut == null) {
            megabytesOut = convertToMegabytes(kbitsOrPacketsOut, secondsInInterval, numSamples);
        }
        return megabytesOut;
    }

    private double convertToMegabytes(long kilobitsOrPackets, Long totalSeconds, Long numSamples) {
        Long bytes = kilobitsOrPackets;
        if (packetsToBytesRatio != null) {
            bytes = kilobitsOrPackets * this.packetsToBytesRatio;
        } else {
            bytes = kilobitsOrPackets * kilobitsToBytes;
        }
        // With no samples counted, as when totals come only from the setters, the scaled bytes are
        // returned without the interval multiplier.
        if (numSamples == 0) {
            return bytesToMegabytes(bytes);
        }
        double mult =getMultiplier(totalSeconds, numSamples);
        return bytesToMegabytes((bytes * mult));
    }

    private double getMultiplier(Long totalSeconds, Long numSamples) {
        // totalSeconds is unboxed here, so setSecondsInInterval must have run before a getter is
        // called on an interface that has samples. Example: 30 seconds over 5 samples gives 6.0.
        double mult = new Double(totalSeconds /(double)numSamples);
        return mult;
    }

    private double bytesToMegabytes(double bytes) {
        double mb = bytes / 1024 / 1024;
        return mb;
    }
    
    public void setName(String n) {
        name = n;
    }

    public String getName() {
        return name;
    }
    
    public void addBytes(long inB, long outB) {
        kbitsOrPacketsIn += inB;
        kbitsOrPacketsOut += outB;
        sampleCount++;
    }

    public void setPacketsToBytesRatio(Integer packetsToBytesRatio) {
        this.packetsToBytesRatio = packetsToBytesRatio;
    }

    public void setMegabytesIn(Double megabytesIn) {
        this.megabytesIn = megabytesIn;
    }

    public void setMegabytesOut(Double megabytesOut) {
        this.megabytesOut = megabytesOut;
    }

    public void setKilobitsOrPacketsIn(Long bytesOrPacketsIn) {
        kbitsOrPacketsIn = bytesOrPacketsIn;
    }

    public void setKilobitsOrPacketsOut(Long bytesOrPacketsOut) {
        kbitsOrPacketsOut = bytesOrPacketsOut;
    }

    public long getSampleCount() {
        return sampleCount;
    }

    public void setSecondsInInterval(Long secondsInInterval) {
        this.secondsInInterval = secondsInInterval;
    }
    
    
}
