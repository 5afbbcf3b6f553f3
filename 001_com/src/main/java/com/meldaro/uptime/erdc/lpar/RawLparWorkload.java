/*
 * Adds, to the LparWorkload fields, the raw counters one agent reading reports for an LPAR. These
 * are purr with the last timebase, network packets and bytes sent and received, and disk kilobytes
 * out and in. RawLparWorkloadConverter fills them, and the performance retriever hands them on to
 * LparCounterApplier.
 */
package com.meldaro.uptime.erdc.lpar;

public class RawLparWorkload extends LparWorkload {
	
	/**
	 * All counters are boxed Longs. A counter the agent's reply did not include therefore stays
	 * null instead of reading as zero.
	 */
	private Long purr;
	private Long lastTimebase;
	/**
	 * Out fields receive the agent's tx values and In fields its rx values, as mapped in
	 * RawLparWorkloadConverter.
	 */
	private Long netPacketsOut;
	private Long netPacketsIn;
	private Long netBytesOut;
	private Long netBytesIn;
	private Long diskKBytesOut;
	private Long diskKBytesIn;

	public Long getPurr() {
		return purr;
	}

	public void setPurr(Long purr) {
		this.purr = purr;
	}

	public Long getLastTimebase() {
		return lastTimebase;
	}

	public void setLastTimebase(Long lastTimebase) {
		this.lastTimebase = lastTimebase;
	}

	public Long getDiskKBytesIn() {
		return diskKBytesIn;
	}

	public void setDiskKBytesIn(Long diskKBytesIn) {
		this.diskKBytesIn = diskKBytesIn;
	}

	public Long getDiskKBytesOut() {
		return diskKBytesOut;
	}

	public void setDiskKBytesOut(Long diskKBytesOut) {
		this.diskKBytesOut = diskKBytesOut;
	}

	public Long getNetBytesIn() {
		return netBytesIn;
	}

	public void setNetBytesIn(Long netBytesIn) {
		this.netBytesIn = netBytesIn;
	}

	public Long getNetBytesOut() {
		return netBytesOut;
	}

	public void setNetBytesOut(Long netBytesOut) {
		this.netBytesOut = netBytesOut;
	}

	public Long getNetPacketsIn() {
		return netPacketsIn;
	}

	public void setNetPacketsIn(Long netPacketsIn) {
		this.netPacketsIn = netPacketsIn;
	}

	public Long getNetPacketsOut() {
		return netPacketsOut;
	}

	public void setNetPacketsOut(Long netPacketsOut) {
		this.netPacketsOut = netPacketsOut;
	}
}
