package com.meldaro.uptime.erdc.perfcheck;

import com.meldaro.uptime.erdc.performance.statistics.Aggregate;

/**
 * Compares an average of the used swap (percent) specified by the
 * performance results to the warn/crit thresholds and creates the appropriate
 * WorstMonitorStatus
 */
public class UsedSwapRules extends AggregateRule {
	
	/**
	 * A missing value returns null so the sample is left out of the average.
	 */
	public Double getStat(Aggregate aggregate) {
		Long usedSwapPercent = aggregate.getUsedSwapPercent();
		if (usedSwapPercent == null) {
            return null;
        }
        return new Double(usedSwapPercent);
	}

    protected String getCheckName() {
        return "Swap";
    }

}
