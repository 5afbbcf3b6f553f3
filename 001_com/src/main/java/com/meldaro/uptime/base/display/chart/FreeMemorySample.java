/*
 * Holds one immutable pair: a free-memory amount and the time it was sampled, set in the
 * constructor and exposed by getters.
 */
package com.meldaro.uptime.base.display.chart;

import java.util.Date;

public class FreeMemorySample {

	private final double memorySize;
	private final Date sampleTime;

	public FreeMemorySample(double freeMemory, Date sampleTime) {
		this.memorySize = freeMemory;
		this.sampleTime = sampleTime;
	}

	public double getMemorySize() {
		return memorySize;
	}

	public Date getSampleTime() {
		return sampleTime;
	}

}
