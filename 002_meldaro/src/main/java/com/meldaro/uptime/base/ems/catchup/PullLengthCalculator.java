package com.meldaro.uptime.base.ems.catchup;

import java.util.Calendar;
import java.util.Date;

/**
 * Computes the end of one pull window from a start time and a number of hours per pull.
 */
public class PullLengthCalculator {

    private int hoursPerPull;
    private Date catchUpStart;

    public Date calculate() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(catchUpStart);
        // Hours are converted to minutes, so any positive value is at least 60. Only zero or
        // negative values reach the fallback below.
        Double minsPerEntity = hoursPerPull * 60.0;

        if (minsPerEntity <= 1) {
            // a pull length of at most 1 min means it has not been configured,
            // so pull an arbitrary 1000 hours as a catch-all.
            cal.add(Calendar.HOUR, 1000);
        } else {
            // Example: 4 hours gives 240 minutes, so a start of 10:00 yields 14:00.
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
