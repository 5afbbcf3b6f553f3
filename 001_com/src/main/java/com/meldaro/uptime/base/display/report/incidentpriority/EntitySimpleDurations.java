/*
 * Pairs one entity's display name with its list of simple durations, as read by createEntries in
 * the scatter chart; the constructor stores the list reference and the getter returns that same
 * reference.
 */
package com.meldaro.uptime.base.display.report.incidentpriority;

import java.util.List;

public class EntitySimpleDurations {

	private final List<SimpleDuration> durations;
	private final String displayName;

	public EntitySimpleDurations(List<SimpleDuration> durations, String displayName) {
		this.durations = durations;
		this.displayName = displayName;
	}

	public List<SimpleDuration> getDurations() {
		return durations;
	}

	public String getDisplayName() {
		return displayName;
	}

}
