/*
 * Holds one memory size with the time it was recorded, in final fields set once by the
 * constructor.
 */
package com.meldaro.uptime.base.display.queries;

import java.util.Date;

public class TotalMemorySample {
	private final long memorySize;
	private final Date sampleTime;

	public TotalMemorySample(long memorySize, Date sampleTime) {
		this.memorySize = memorySize;
		this.sampleTime = sampleTime;
	}

	public long getMemorySize() {
		return memorySize;
	}

	public Date getSampleTime() {
		return sampleTime;
	}

}
