/*
 * Sums one network interface's in and out counters over a series of samples and converts the
 * totals to megabytes when asked. addBytes adds one sample's counters and counts the sample.
 * getMegabytesIn and getMegabytesOut compute their value once and cache it, so the counters, the
 * ratio and the interval must be set before the first getter call. The conversion multiplies by
 * the packets-to-bytes ratio if one is set, else by 128 bytes per kilobit, then scales by seconds
 * per sample: 1024 kbits with no ratio gives 131072 bytes, and 600 s over 10 samples gives ×60,
 * which is 7,864,320 bytes or 7.5 MB.
 */
package com.meldaro.uptime.base.display.report.networkbandwidth;

public class NetworkBandwidthInterface {

	private String name;
	private Long kbitsOrPacketsIn;
	private Long kbitsOrPacketsOut;
	private Integer packetsToBytesRatio;
	private Double megabytesOut;
	private Double megabytesIn;
	/**
	 * Bytes in one kilobit of 1024 bits (1024 / 8), used when no packets-to-bytes ratio has been
	 * set.
	 */
	private static final int kilobitsToBytes = 128;
	private long sampleCount;
	private Long secondsInInterval;

	public NetworkBandwidthInterface() {
		sampleCount = 0;
		kbitsOrPacketsIn = 0L;
		kbitsOrPacketsOut = 0L;
	}

	public double getMegabytesIn() {
		// The cached value stays in force after later addBytes calls, unless setMegabytesIn clears
		// or replaces it.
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
		if (packetsToBytesRatio == null) {
			bytes = kilobitsOrPackets * kilobitsToBytes;
		} else {
			bytes = kilobitsOrPackets * packetsToBytesRatio;
		}
		// With no samples there is no per-sample scaling, so the raw byte total is converted as
		// is, which also avoids dividing by zero.
		if (numSamples == 0) {
			return bytesToMegabytes(bytes.doubleValue());
		}
		// Reached only when numSamples is nonzero, and then secondsInInterval must not be null
		// because the division unboxes it.
		double mult = getMultiplier(totalSeconds, numSamples);
		return bytesToMegabytes(bytes * mult);
	}

	private double getMultiplier(Long totalSeconds, Long numSamples) {
		// Seconds per sample; multiplying the summed counter by this equals sum × interval /
		// count.
		double mult = totalSeconds / numSamples.doubleValue();
		return mult;
	}

	private double bytesToMegabytes(double bytes) {
		return bytes / 1024 / 1024;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	/**
	 * Despite the parameter names, the values are added in the same units as the counters
	 * (kilobits or packets), and each call counts as one sample.
	 */
	public void addBytes(long inBytes, long outBytes) {
		this.kbitsOrPacketsIn += inBytes;
		this.kbitsOrPacketsOut += outBytes;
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
		this.kbitsOrPacketsIn = bytesOrPacketsIn;
	}

	public void setKilobitsOrPacketsOut(Long bytesOrPacketsOut) {
		this.kbitsOrPacketsOut = bytesOrPacketsOut;
	}

	public long getSampleCount() {
		return this.sampleCount;
	}

	public void setSecondsInInterval(Long secondsInInterval) {
		this.secondsInInterval = secondsInInterval;
	}

}
