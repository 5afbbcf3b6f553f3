/*
 * A clock that returns a time set by the test instead of the system time. Both getters read the
 * same millisecond field, which starts at 0 until setNow is called.
 */
package com.meldaro.uptime.test.fakes;

import com.meldaro.uptime.base.event.Clock;

import java.util.Calendar;

public class FakeClock extends Clock
{
    private long currentTimeMillis = 0;

    @Override
    public Calendar getNowAsCalendar()
    {
        // A new Calendar is built on each call, so changing the returned one does not move this
        // clock.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTimeMillis);
        return calendar;
    }

    @Override
    public long getNowAsMilliseconds()
    {
        return currentTimeMillis;
    }

    public void setNow(Calendar calendar)
    {
        currentTimeMillis = calendar.getTimeInMillis();
    }

    public void setNow(long millis)
    {
        currentTimeMillis = millis;
    }
}
