/*
 * Orders scatter entries by incident count or by downtime, largest first, and breaks ties by label
 * ignoring case.
 */
package com.meldaro.uptime.base.display.report.incidentpriority;

import java.util.Comparator;

public class ScatterChartEntryComparator implements Comparator<ScatterChartEntry> {

	public enum SortByField {
		Incident, Downtime;
		
		public static SortByField createFrom(String input) {
			// Null, or any text other than "incident" (ignoring case and surrounding spaces),
			// selects Downtime.
			if (input == null) return Downtime;
			input = input.trim();
			
			if ("incident".equalsIgnoreCase(input)) return Incident;
			return Downtime;
		}
	}
	
	private SortByField sortBy = SortByField.Downtime;

	@Override
	public int compare(ScatterChartEntry entry1, ScatterChartEntry entry2) {
		int downtime = getValue(entry1).compareTo(getValue(entry2));
		if (downtime != 0) {
			// The result is negated so that larger values come first: 30 against 10 gives a
			// compareTo of 1, which is returned as -1.
			return -downtime;
		}
		return entry1.label.compareToIgnoreCase(entry2.label);
	}

	private Integer getValue(ScatterChartEntry entry) {
		if (sortBy == SortByField.Incident) {
			return entry.incidentCount;
		} else {
			return entry.downtimeAmount;
		}
	}

	public void setSortBy(SortByField field) {
		this.sortBy = field;
	}
}
