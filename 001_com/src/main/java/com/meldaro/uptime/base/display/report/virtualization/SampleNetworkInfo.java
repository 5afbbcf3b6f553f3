/*
 * Adds inbound and outbound traffic rates to SampleInfo's host id and time; the setters'
 * parameters are named inBytes and outBytes, yet they fill the Mibps fields.
 */
package com.meldaro.uptime.base.display.report.virtualization;

/**
 * Represents a sample of network traffic.
 */
public class SampleNetworkInfo extends SampleInfo {
	
    private Double inMibps;
	private Double outMibps;
	
	public Double getInMibps() {
		return inMibps;
	}
	public void setInMibps(Double inBytes) {
		this.inMibps = inBytes;
	}
	public Double getOutMibps() {
		return outMibps;
	}
	public void setOutMibps(Double outBytes) {
		this.outMibps = outBytes;
	}
}
