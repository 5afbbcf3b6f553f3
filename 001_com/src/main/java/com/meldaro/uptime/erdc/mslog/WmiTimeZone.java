/*
 * Sums a raw and a daylight offset given in milliseconds and returns whole minutes: -18000000 plus
 * 3600000 gives -240.
 */
package com.meldaro.uptime.erdc.mslog;

public class WmiTimeZone {
    public static Integer getMinutesOffset(int rawOffset, int dstSavings) {
        int biasInMilliseconds = rawOffset + dstSavings;

        return msToMinutes(biasInMilliseconds);
    }

    private static int msToMinutes(int biasMilliseconds) {
        return (biasMilliseconds / 1000) / 60;
    }
}
