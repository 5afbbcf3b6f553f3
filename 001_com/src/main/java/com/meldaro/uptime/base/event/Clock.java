/*
 * Gives the current time as a default-zone Calendar or as epoch milliseconds.
 */
package com.meldaro.uptime.base.event;

import java.util.Calendar;

public class Clock {
	
	public Calendar getNowAsCalendar() {
		Calendar now = Calendar.getInstance();
		return now;
	}

	public long getNowAsMilliseconds() {
		return System.currentTimeMillis();
	}

}
