/*
 * Gives a time zone's offset from UTC in minutes at a given date, adding the zone's daylight
 * saving amount only when the zone uses daylight time and the date falls inside it.
 */
package com.meldaro.uptime.erdc.mslog;

import java.util.Date;
import java.util.TimeZone;

public class WmiTimeZone {
    
    public static Integer getMinutesOffset(TimeZone timeZone, Date currentDate) {
        if (shouldApplyDSToffset(timeZone, currentDate)) {
            return getMinutesOffset(timeZone.getRawOffset(), timeZone.getDSTSavings());
        }
        return getMinutesOffset(timeZone.getRawOffset(), 0);
    }

    private static boolean shouldApplyDSToffset(TimeZone timeZone, Date currentDate) {
        return (timeZone.useDaylightTime() && timeZone.inDaylightTime(currentDate));
    }

    private static Integer getMinutesOffset(int rawOffset, int dstSavings) {
        int biasInMilliseconds = rawOffset + dstSavings;
        return msToMinutes(biasInMilliseconds);
    }

    private static int msToMinutes(int biasMilliseconds) {
        // Integer division truncates toward zero. For New York in summer, -18,000,000 + 3,600,000
        // = -14,400,000 ms, which gives -240.
        return biasMilliseconds / 1000 / 60;
    }
}
