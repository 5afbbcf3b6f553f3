/*
 * Sets the week containing the given date to run from that day or the Sunday before it, to the
 * Sunday seven days later. It reaches that Sunday by stepping back one day at a time, at most six
 * steps.
 */
package com.meldaro.uptime.sla.time;

import java.util.Calendar;
import java.util.Date;

public class WeekStartCalculator extends DurationCalculator {
	
	@Override
	public void calculate(Date today) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(today);
		while (calendar.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
			calendar.add(Calendar.DAY_OF_WEEK, -1);
		}
		setStartDate(calendar);
		calendar.add(Calendar.DAY_OF_MONTH, 7);
		setEndDate(calendar);
	}
}
