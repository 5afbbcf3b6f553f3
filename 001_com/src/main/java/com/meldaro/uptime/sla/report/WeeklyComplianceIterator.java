/*
 * Steps weekly compliance periods: the count is derived from the daily count and each step adds
 * seven days.
 */
package com.meldaro.uptime.sla.report;

import java.util.Calendar;
import java.util.Date;

public class WeeklyComplianceIterator implements ComplianceIterator {

	@Override
	public int getNumberOfIterations(Date start, Date end) {
		DailyComplianceIterator iterator = new DailyComplianceIterator();
		
		int days = iterator.getNumberOfIterations(start, end);
		
		// Integer division plus one, so 13 days gives 13 / 7 + 1 = 2 weeks, and 0 days still gives
		// 1.
		return (days / 7) + 1;
	}

	@Override
	public void incrementCalendar(Calendar calendar) {
		calendar.add(Calendar.DATE, 7);
	}

}
