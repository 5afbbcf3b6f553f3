/*
 * Groups timed values into one series per process name, creating each series on first use with the
 * name as both id and label.
 */
package com.meldaro.uptime.base.display.queries;

import com.meldaro.uptime.base.display.Series;

import java.util.HashMap;
import java.util.Map;

public class ProcessSeriesMap
{
	private Map <String, Series> seriesMap = new HashMap<String, Series>();
	
	public void addToProcess(String processName, String timeString, Double value) {
		// Null process names are dropped silently; the value must not be null, because it is
		// stored through toString.
		if (processName == null) return;
		Series series = seriesMap.get(processName);
		if (series == null) {
			series = new Series(processName, processName);
		}
		series.addDataPoint(timeString, value.toString());
		
		seriesMap.put(processName,  series);
	}
	
	public Series getSeriesFor(String processName) {
		return seriesMap.get(processName);
	}
}
