/*
 * Gathers run-queue statistics for one entity. Run-queue values go into a running total that
 * supplies the max, min and average. Over-threshold samples are recorded twice: by id in a list,
 * and as a per-day count keyed by date string. Minutes are derived by multiplying those counts by
 * the interval from the settings object. setRunQueueSettings must be called before any getter that
 * reads the settings.
 */
package com.meldaro.uptime.base.display.report.cpurunqueue;

import com.meldaro.uptime.base.display.report.cpuent.RunningTotal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EntityCpuRunQueueAccumulator {

	private final RunningTotal runQueueCounter = new RunningTotal();
	/**
	 * This starts at 0 and is only overwritten once a sample is over the threshold, so with none
	 * the getter returns 0 without reading the settings.
	 */
	private Integer minutesOverThreshold = 0;
	private final List<Long> sampleIdsOverThreshold = new ArrayList<Long>();
	private EntityRunQueueSettings entityRunQueueSettings;
	/**
	 * Despite its name, this map holds sample counts per day; they become minutes only in
	 * getMaxDailyMinutesOverThreshold.
	 */
	private final Map<String, Integer> maxDailyMinutesOverThresholdMap = new HashMap<String, Integer>();

	public void addRunQueue(double runQueue) {
		runQueueCounter.addToTotal(runQueue);
	}

	public Long getMaxQueue() {
		return runQueueCounter.getMaxValue();
	}

	public Long getMinQueue() {
		return runQueueCounter.getMinValue();
	}

	public Double getAvgQueue() {
		return runQueueCounter.getAverageAsDouble();
	}
	
	public Double getViolationThreshold() {
		return entityRunQueueSettings.getViolationThreshold();
	}
	
	public Long getEntityId() {
		return entityRunQueueSettings.getEntityId();
	}
	
	public Integer getCpuCount() {
		return entityRunQueueSettings.getCpuCount();
	}
	
	public Integer getSampleCountOverThreshold() {
		return sampleIdsOverThreshold.size();
	}

	public Integer getMinutesOverThreshold() {
		Integer samplesOverThreshold = getSampleCountOverThreshold();
		// Example: 3 samples over the threshold at a 5-minute interval gives 15.
		if (samplesOverThreshold > 0) {
			minutesOverThreshold  = samplesOverThreshold * entityRunQueueSettings.getIntervalMins();
		}
		return minutesOverThreshold;
	}
	
	/**
	 *  Add Id of sample to list of those over threshold
	 *  also add the day string to a map to keep a counter of the samples
	 *  over threshold each day
	 * @param dateString
	 * @param sampleId
	 */
	public void addSampleIdOverThreshold(String dateString, Long sampleId) {
		// Ids are not de-duplicated, so adding the same sample twice counts it twice in both the
		// list and the day map.
		sampleIdsOverThreshold.add(sampleId);
		Integer dailyCounter = maxDailyMinutesOverThresholdMap.get(dateString);
		if(dailyCounter == null){
			dailyCounter = 0;
		}
		Integer i = dailyCounter;
		dailyCounter += 1;
		maxDailyMinutesOverThresholdMap.put(dateString, dailyCounter);
	}

	public List<Long> getSampleIdsOverThreshold() {
		// The returned list is the live internal list, so changes a caller makes to it alter the
		// counts.
		return sampleIdsOverThreshold;
	}
	
	public String getEntityName() {
		return entityRunQueueSettings.getDisplayName();
	}

	public void setRunQueueSettings(
			EntityRunQueueSettings entityRunQueueSettings) {
		this.entityRunQueueSettings = entityRunQueueSettings;
	}

	public Integer getMaxDailyMinutesOverThreshold() {
		// look up max value in the maxDailyMinutesOverThresholdMap
		Collection<Integer> values = maxDailyMinutesOverThresholdMap.values();
		// Collections.max throws NoSuchElementException on an empty collection, so at least one
		// sample must be added first. Example: day counts {2, 4} at a 5-minute interval give 4 * 5
		// = 20.
		Integer maxDailyMinutes=Collections.max(values);
		return maxDailyMinutes * entityRunQueueSettings.getIntervalMins();
	}
}
