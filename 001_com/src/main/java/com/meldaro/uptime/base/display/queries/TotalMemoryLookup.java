/*
 * Answers which memory size was in force at a given time, using a history of samples. It returns
 * the size of the last sample whose time is at or before the queried time, or 0 when none
 * qualifies or the history is null.
 */
package com.meldaro.uptime.base.display.queries;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TotalMemoryLookup {
	
	protected List<TotalMemorySample> historicalTotalMemory = new ArrayList<TotalMemorySample>();
	
	public TotalMemoryLookup(List<TotalMemorySample> historicalTotalMemoryList) {
		historicalTotalMemory = historicalTotalMemoryList;
	}

	public Long lookupTotalMemoryFor(Date queriedTime) {
		Long totalMemory = 0L;
		if (historicalTotalMemory == null) {
			return totalMemory;
		}
		// Every sample is scanned and a later match overwrites an earlier one, so the result is
		// the latest one only if the list is in ascending time order.
		for (TotalMemorySample memory : historicalTotalMemory) {
			Date sampleTime = memory.getSampleTime();
			if (isQueriedTimeAfterSampleTime(queriedTime, sampleTime)) {
				totalMemory = memory.getMemorySize();
			}
		}
		return totalMemory;
	}

	private boolean isQueriedTimeAfterSampleTime(Date queriedDate, Date sampleTime) {
		return queriedDate.after(sampleTime) || queriedDate.equals(sampleTime);
	}

}
