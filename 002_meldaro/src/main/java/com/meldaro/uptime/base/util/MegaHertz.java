/*
 * Static conversions from megahertz to gigahertz that divide by 1000. The Number overloads throw
 * NullPointerException on null, and the AsLong variants round with Math.round.
 */
package com.meldaro.uptime.base.util;

public class MegaHertz {

    public static double toGhz(double mhz) {
        // For example 999 MHz gives 0.999 GHz, which toGhzAsLong rounds to 1.
        return mhz / 1000;
    }

    public static double toGhz(Number mhz) {
        return toGhz(mhz.doubleValue());
    }

    public static long toGhzAsLong(Number mhz) {
        return Math.round(toGhz(mhz.doubleValue()));
    }

    public static long toGhzAsLong(double mhz) {
        return Math.round(toGhz(mhz));
    }
}
