/*
 * Scales a kilobyte sample to MB, GB or TB in powers of 1024, giving each unit a short
 * abbreviation and a spelled-out description. getUnitDescription, getUnitAbbreviation and
 * getMagnitude apply the same strict thresholds from largest to smallest, so the label and
 * getDivisor always agree. A null sample counts as kilobytes with divisor 1.
 */
package com.meldaro.uptime.base.util.magnitude;

public class KiloByteMagnitudeFinder extends MagnitudeFinder {
    @Override
    public String getUnitDescription() {
        if (sampleValue == null) {
            return "Kilobytes";
        }
        if (shouldConvertToTerabytes(sampleValue)) {
            return "Terabytes";
        }
        if (shouldConvertToGigabytes(sampleValue)) {
            return "Gigabytes";
        }
        if (shouldConvertToMegabytes(sampleValue)) {
            return "Megabytes";
        }
        return "Kilobytes";
    }

    @Override
    public String getUnitAbbreviation() {
        if (sampleValue == null) {
            return "KB";
        }
        if (shouldConvertToTerabytes(sampleValue)) {
            return "TB";
        }
        if (shouldConvertToGigabytes(sampleValue)) {
            return "GB";
        }
        if (shouldConvertToMegabytes(sampleValue)) {
            return "MB";
        }
        return "KB";
    }

    private int getMagnitude(Double number) {
        if (number == null) {
            return 0;
        }

        int magnitude = 0;
        // The largest unit is tested first because a value above 1024 cubed also passes the
        // smaller tests. For example, 1,048,577 fails the terabyte test and passes the gigabyte
        // test, giving divisor 1024 squared. Terabytes is the top unit, so any larger value keeps
        // divisor 1024 cubed.
        if (shouldConvertToTerabytes(number)) {
            magnitude = 3;
        } else if (shouldConvertToGigabytes(number)) {
            magnitude = 2;
        } else if (shouldConvertToMegabytes(number)) {
            magnitude = 1;
        }
        return magnitude;
    }

    @Override
    public double getDivisor() {
        int magnitude = getMagnitude(sampleValue);
        return Math.pow(1024, magnitude);
    }

    private boolean shouldConvertToMegabytes(Double number) {
        return number > 1024;
    }

    private boolean shouldConvertToGigabytes(Double number) {
        return number > Math.pow(1024, 2);
    }

    private boolean shouldConvertToTerabytes(Double number) {
        return number > Math.pow(1024, 3);
    }

}
