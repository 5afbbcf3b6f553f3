/*
 * Declares lookups of Double date-time series by object id, the set of ids seen, and whether the
 * series' dates are aligned.
 */
package com.meldaro.uptime.vmware.performance.loader.bulk;

import com.meldaro.uptime.base.timeseries.DateTimeSeries;

import java.util.Set;

public interface PerformanceSeriesMap {
	int size();
	boolean isEmpty();
	DateAlignment getDateAlignment();
	DateTimeSeries<Double> get(Long objectId);
	boolean contains(Long objectId);
	Set<Long> getIdsSeen();

	public enum DateAlignment {
		Aligned,
		Unaligned
	}
}
