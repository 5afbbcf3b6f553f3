package com.meldaro.uptime.archiving;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * One row of archive_policy: how many months of data of one policy type are kept, and the month
 * ("yyyy-MM") the policy last ran. A policy runs at most once per calendar month.
 */
public class ArchivePolicy {
	/**
	 * Only the month is kept, so a policy runs at most once per calendar month whatever the day.
	 */
	private static final String LAST_RUN_FORMAT = "yyyy-MM";

	private Long id;
	private String typeName;
	private Integer months;
	private String lastRun;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public PolicyType getType() {
		// Throws IllegalArgumentException when the stored name is no PolicyType constant, and
		// NullPointerException when it is null.
		return PolicyType.valueOf(typeName);
	}

	public void setType(PolicyType type) {
		this.typeName = type.name();
	}

	public Integer getMonths() {
		return months;
	}

	public void setMonths(Integer months) {
		this.months = months;
	}

	public String getLastRun() {
		return lastRun;
	}

	public void setLastRun(String lastRun) {
		this.lastRun = lastRun;
	}

	/**
	 * Due when the policy has never run, or last ran in another month than the one of now.
	 */
	public boolean isTimeToRun(Date now) {
		if (lastRun == null) {
			return true;
		}
		// Compares the month of now, in the default time zone, with lastRun: "2008-03" against
		// April 15 2008 gives true. SimpleDateFormat is not thread-safe, so a new one is made on
		// each call.
		return !lastRun.equals(new SimpleDateFormat(LAST_RUN_FORMAT).format(now));
	}

	/**
	 * The start of the month that lies the policy's number of months before now; data sampled
	 * before it is archived.
	 */
	public Date getCutoffDate(Date now) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(now);
		// The day is set to 1 before the months are subtracted, so no end-of-month clamping
		// occurs: May 31 less three months gives February 1.
		cal.set(Calendar.DAY_OF_MONTH, 1);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		// months must be set, as a null value fails on unboxing. April 15 2008 with 3 months gives
		// January 1 2008.
		cal.add(Calendar.MONTH, -months);
		return cal.getTime();
	}
}
