/*
 * Holds a named maintenance profile and the combined time period it covers, and answers whether a
 * given date falls inside that period. The period can be attached as an object, or referenced only
 * by its id until a loader fills it in.
 */
package com.meldaro.uptime.base.maintenance;

import com.meldaro.uptime.sla.time.CombinedTimePeriod;

import java.util.Date;

public class ScheduledMaintenance {

	public static final String uptimeTemporaryMaintenance = "up.time Temporary Maintenance Period";
	public static final String vmwareTemporaryMaintenance = "VMware Temporary Maintenance Period";

	private Long id;
	private String name;
	private CombinedTimePeriod timePeriod;
	private Long timePeriodId;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public CombinedTimePeriod getTimePeriod() {
		return timePeriod;
	}

	public void setTimePeriod(CombinedTimePeriod timePeriod) {
		this.timePeriod = timePeriod;
	}

	/**
	 * An attached period's id takes precedence over the stored timePeriodId, so the two cannot
	 * disagree once a period object is set.
	 */
	public Long getTimePeriodId() {
		if (timePeriod != null) return timePeriod.getId();
		return this.timePeriodId;
	}

	public void setTimePeriodId(Long timePeriodId) {
		this.timePeriodId = timePeriodId;
	}

	public boolean isInEffect(Date date) {
		if (timePeriod == null) return false;
		return timePeriod.spans(date);
	}
}
