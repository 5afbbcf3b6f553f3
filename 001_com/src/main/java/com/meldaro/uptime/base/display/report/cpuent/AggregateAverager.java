package com.meldaro.uptime.base.display.report.cpuent;

import com.meldaro.uptime.base.timeperiod.TimePeriod;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implement this abstract class to add sample values to the per-host
 * <code>AggregateDataAccumulator</code> instances it keeps.
 */
public abstract class AggregateAverager {

	/**
	 * Keyed by host id; getAccumulator creates an entry on first use, and addAccumulator replaces
	 * an entry for the same id.
	 */
	private Map<Long, AggregateDataAccumulator> hostCpuMap = new HashMap<Long, AggregateDataAccumulator>();
	private TimePeriod dailyHours;

	/**
	 * Adds every sample of the given list to the running totals
	 * @param samples samples to add
	 * @return one accumulator per host
	 */
	public List<AggregateDataAccumulator> average(List<SampleAggregateInfo> samples) {
		// Every sample goes through the subclass hook, so which samples count and which totals
		// they reach is decided there, not here.
		for (SampleAggregateInfo sampleAggregateInfo : samples) {
			addToRunningTotals(sampleAggregateInfo);
		}
		// Accumulators persist across calls, so a second call adds to the totals of the first
		// instead of starting afresh.
		return generateAverages();
	}

	/**
	 * Adds the given sample to the running totals
	 */
	protected abstract void addToRunningTotals(SampleAggregateInfo sampleAggregateInfo);

	/**
	 * Returns the accumulator of every host
	 */
	private List<AggregateDataAccumulator> generateAverages() {
		// The order follows HashMap key iteration, so callers needing a stable order must sort the
		// result themselves.
		ArrayList<AggregateDataAccumulator> result = new ArrayList<>();
		for (Long hostId : hostCpuMap.keySet()) {
			AggregateDataAccumulator accumulator = getAccumulator(hostId);
			result.add(accumulator);
		}
		return result;
	}

	/**
     * Tells whether the sample time falls within the daily hours
     * @param sampleTime the time of the sample
     * @return true if no daily hours are set or they span the sample time
     */
	protected boolean isWithinDailyHours(Date sampleTime) {
		// With no daily hours set, every sample counts as inside them.
		if (dailyHours == null) {
			return true;
		}
		return dailyHours.spans(sampleTime);
	}

	/**
	 * Never returns null: a missing host gets a fresh accumulator that is stored before being
	 * returned.
	 */
	protected AggregateDataAccumulator getAccumulator(Long hostId) {
	    AggregateDataAccumulator accumulator = hostCpuMap.get(hostId);
        if (accumulator == null) {
            accumulator = new AggregateDataAccumulator();
            accumulator.setHostId(hostId);
            hostCpuMap.put(hostId, accumulator);
        }
		return accumulator;
    }

	public void setDailyHours(TimePeriod dailyHours) {
		this.dailyHours = dailyHours;	
	}

	/**
     * Stores the accumulator under its host id, replacing any existing one
     * @param accumulator an AggregateDataAccumulator to save
     */
	public void addAccumulator(AggregateDataAccumulator accumulator) {
		hostCpuMap.put(accumulator.getHostId(), accumulator);
	}

}
