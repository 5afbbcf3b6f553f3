/*
 * Computes the end of one catch-up window by adding the configured hours to the start time;
 * setStartTime must be called before calculate.
 */
package com.meldaro.uptime.base.ems.catchup;

import java.util.Calendar;
import java.util.Date;

public class PullLengthCalculator {
	
	private int hoursPerPull;
	private Date catchUpStart;
	
	public Date calculate() {
		Calendar cal = Calendar.getInstance();
		cal.setTime(catchUpStart);
		
		// Any positive hour count gives at least 60 minutes, so the check below only catches zero
		// or negative settings; 2 hours becomes 120 minutes.
		Double minsPerEntity = new Double(hoursPerPull) * 60;
		
		//hours per pull is zero or negative, so fall back to 1000 hours
		if (minsPerEntity <= 1) {
			cal.add(Calendar.HOUR, 1000);
		} else {
			cal.add(Calendar.MINUTE, minsPerEntity.intValue());
		}
		
		return cal.getTime();
	}

	public void setHoursPerPull(int hoursPerPull) {
		this.hoursPerPull = hoursPerPull;
	}

	public void setStartTime(Date catchUpStart) {
		this.catchUpStart = catchUpStart;
	}
}
