/*
 * Clock for tests that reports whatever time the test sets, starting at zero, the epoch, until
 * setNow is called.
 */
package com.meldaro.uptime.test.fakes;

import com.meldaro.uptime.base.event.Clock;

import java.util.Calendar;

public class FakeClock extends Clock {

	long currentTimeMillis = 0;

	@Override
	public Calendar getNowAsCalendar() {
		// A new Calendar in the default time zone is built on each call, so changing it does not
		// move the clock.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(currentTimeMillis);
		return calendar;
	}

	@Override
	public long getNowAsMilliseconds() {
		return currentTimeMillis;
	}

	public void setNow(Calendar calendar) {
		currentTimeMillis = calendar.getTimeInMillis();
	}

	public void setNow(long millis) {
		currentTimeMillis = millis;
	}
}
