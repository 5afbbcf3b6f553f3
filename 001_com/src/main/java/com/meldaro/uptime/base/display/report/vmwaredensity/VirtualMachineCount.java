/*
 * Holds one sample: the number of VMs counted on a host at one sample time. It is filled by the
 * loader and read by the accumulator and the daily breakdowns; the count defaults to 0.
 */
package com.meldaro.uptime.base.display.report.vmwaredensity;

import java.util.Date;

public class VirtualMachineCount {

	private long count = 0;
	private Date sampletime;

	public void setSampletime(Date sampletime) {
		this.sampletime  = sampletime;
	}

	public Date getSampletime() {
		return sampletime;
	}

	public void setCount(long count) {
		this.count = count;
	}

	public long getCount() {
		return count;
	}

}
