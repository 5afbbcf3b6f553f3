/*
 * Converts kilobytes per second to kilobits per second by multiplying by 8. The Number and rounded
 * long overloads are built on the double version.
 */
package com.meldaro.uptime.base.util;

public class KilobytePerSecond {
    public static double toKilobitPerSecond(double mbps) {
        return mbps * 8;
    }

    public static double toKilobitPerSecond(Number mbps) {
        return toKilobitPerSecond(mbps.doubleValue());
    }

    public static long toKilobitPerSecondAsLong(Number mbps) {
        return toKilobitPerSecondAsLong(mbps.doubleValue());
    }

    public static long toKilobitPerSecondAsLong(double mbps) {
        // For example 0.5 gives 4.0, which rounds to 4; a null Number throws NullPointerException
        // at doubleValue.
        return Math.round(toKilobitPerSecond(mbps));
    }
}
