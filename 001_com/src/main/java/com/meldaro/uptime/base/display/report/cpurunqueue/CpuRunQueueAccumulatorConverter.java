/*
 * Turns a list of run queue samples into one accumulator: every sample's run queue feeds the
 * running totals, and each flagged sample is recorded by its day and sample id. The settings must
 * be set first, because the accumulator reads the interval and entity data from them.
 */
package com.meldaro.uptime.base.display.report.cpurunqueue;

import java.util.List;

public class CpuRunQueueAccumulatorConverter {
	private EntityRunQueueSettings entityRunQueueSettings;
	
	public EntityCpuRunQueueAccumulator convert(List<RunQueueSample> samples) {
		
		EntityCpuRunQueueAccumulator accumulator = new EntityCpuRunQueueAccumulator();
		
		accumulator.setRunQueueSettings(entityRunQueueSettings);
		
		for (RunQueueSample sample : samples) {
			accumulator.addRunQueue(sample.getRunQueue());
			if (sample.isOverThreshold()) {
				accumulator.addSampleIdOverThreshold(sample.getDateString(), sample.getSampleId());
			}
		}
		
		return accumulator;
	}

	public void setRunQueueSettings(EntityRunQueueSettings entityRunQueueSettings) {
		this.entityRunQueueSettings = entityRunQueueSettings;
	}
}
