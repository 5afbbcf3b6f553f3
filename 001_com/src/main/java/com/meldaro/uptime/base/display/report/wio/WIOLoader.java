package com.meldaro.uptime.base.display.report.wio;

import com.meldaro.uptime.base.display.report.cpuent.AggregateInfoLoader;
import com.meldaro.uptime.base.display.report.cpuent.SampleAggregateInfo;

/**
 * Keeps only the wait I/O value from each loaded row; usr and sys are ignored.
 */
public class WIOLoader extends AggregateInfoLoader {

	protected void populateCpuValues(int usr, int sys, int wio, SampleAggregateInfo sample) {
		sample.setCpuWio(wio);
	}

}
