/*
 * Computes a percentile of the held values by linear interpolation between neighbouring sorted
 * values, taking the rank position as rank / 100 × (n + 1).
 */
package com.meldaro.uptime.base.display.report.filesystemtime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PercentileCalculator {

	private List<Long> values = new ArrayList<Long>();

	public Double calculatePercentile(Double percentileRank) {
		if(values == null || values.isEmpty()) return null;
		// Sorts in place; after setValues this is the caller's own list.
		Collections.sort(values);
		
		int count = values.size();
		
		// With 5 values and rank 75, the position is 0.75 × 6 = 4.5, which interpolates halfway
		// between the 4th and 5th smallest values. Whole part 0 returns the smallest value, whole
		// part n returns the largest, and anything above n gives null.
		Double ratio = (percentileRank / 100) * (count + 1);
		Integer wholeValue = ratio.intValue();
		Double fraction = ratio - wholeValue.intValue();
		if(wholeValue.intValue() == 0) {
			return values.get(0).doubleValue();
		}
		if(wholeValue.intValue() == count) return values.get(count - 1).doubleValue();
		if(wholeValue.intValue() > count) return null;
		
		int listIndex = wholeValue.intValue() - 1;
		Long lowValue = values.get(listIndex);
		Long highValue = values.get(listIndex + 1);
		return lowValue + (fraction * (highValue - lowValue));
	}

	public void add(Long value) {
		this.values.add(value);
	}

	public void setValues(List<Long> values) {
		this.values = values;
	}
}
