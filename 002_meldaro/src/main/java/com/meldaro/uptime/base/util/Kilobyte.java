/*
 * Static conversions from kilobytes to megabytes and gigabytes at 1024 per step. The Number
 * overloads pass doubleValue to the double versions, so a null argument throws
 * NullPointerException. The AsLong variants round with Math.round.
 */
package com.meldaro.uptime.base.util;

public class Kilobyte {


    public static double toGigabyte(double kilobyte) {
        // Divides by 1,048,576; for example 1,048,575 KB is about 0.999999 GB, which
        // toGigabyteAsLong rounds to 1.
        return kilobyte / (1024 * 1024);
    }

    public static double toGigabyte(Number kilobyte) {
        return toGigabyte(kilobyte.doubleValue());
    }

    public static long toGigabyteAsLong(Number kilobyte) {
        return toGigabyteAsLong(kilobyte.doubleValue());
    }

    public static long toGigabyteAsLong(double kilobyte) {
        return Math.round(toGigabyte(kilobyte));
    }


    public static double toMegabyte(Number kilobyte) {
        return toMegabyte(kilobyte.doubleValue());
    }

    public static double toMegabyte(double kilobyte) {
        // For example 1023 KB is about 0.999 MB and 1025 KB about 1.001 MB, and both round to 1 in
        // toMegabyteAsLong.
        return kilobyte / 1024;
    }

    public static long toMegabyteAsLong(Number kilobyte) {
        return toMegabyteAsLong(kilobyte.doubleValue());
    }

    public static long toMegabyteAsLong(double kilobyte) {
        return Math.round(toMegabyte(kilobyte));
    }
}
