/*
 * Collects run queue statistics for one entity: every sample's run queue goes into a running total
 * for min, max and average, while flagged samples are stored by id and counted per day. Minute
 * figures are sample counts multiplied by the settings' interval, so setRunQueueSettings must be
 * called before any getter that reads the settings.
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
	private RunningTotal runQueueCounter = new RunningTotal();
	private Integer minutesOverThreshold=0;
	private List<Long> sampleIdsOverThreshold = new ArrayList<Long>();
	private EntityRunQueueSettings entityRunQueueSettings;
    /**
     * Maps a day string to the number of flagged samples seen on that day.
     */
    private Map<String, Integer> maxDailyMinutesOverThresholdMap = new HashMap<String, Integer>();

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


	/**
	 * Multiplies the number of recorded ids by the interval, so 3 samples at 5 minutes give 15;
	 * with no samples it returns the stored value, which starts at 0.
	 */
	public Integer getMinutesOverThreshold() {
		Integer samplesOverThreshold = getSampleCountOverThreshold();
		
		if (samplesOverThreshold > 0) {
			minutesOverThreshold = samplesOverThreshold * entityRunQueueSettings.getIntervalMins();
		}
		

		return minutesOverThreshold;
	}

    /**
     * Each call adds the id and increments that day's counter, so passing the same id twice counts
     * it twice.
     */
    public void addSampleIdOverThreshold(String dateString, Long sampleId) {
        sampleIdsOverThreshold.add(sampleId);

        Integer dailyCounter = maxDailyMinutesOverThresholdMap.get(dateString);
        if (dailyCounter == null) {
            dailyCounter = 0;
        }
        dailyCounter++;
        maxDailyMinutesOverThresholdMap.put(dateString, dailyCounter);
    }


    public List<Long> getSampleIdsOverThreshold() {
		return sampleIdsOverThreshold;
	}

    public String getEntityName() {
        return entityRunQueueSettings.getDisplayName();
    }

    public void setRunQueueSettings(EntityRunQueueSettings entityRunQueueSettings) {
        this.entityRunQueueSettings = entityRunQueueSettings;
    }
    
    /**
     * Converts the day with the most flagged samples into minutes; daily counts of 2 and 6 at a
     * 5-minute interval give 30. Collections.max throws on an empty collection, so at least one
     * sample must have been added first.
     */
    public Integer getMaxDailyMinutesOverThreshold() {
        Collection<Integer> values = maxDailyMinutesOverThresholdMap.values();
        Integer maxDailyMinutes = Collections.max(values);
        return maxDailyMinutes * entityRunQueueSettings.getIntervalMins();
    }


	
}
