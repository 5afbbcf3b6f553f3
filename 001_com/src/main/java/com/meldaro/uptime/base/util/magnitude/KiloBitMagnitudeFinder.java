/*
 * Scales a kilobit-per-second sample up to Mbit/s or Gbit/s in steps of 1024. getMagnitude maps
 * the sample to 0, 1 or 2, and getDivisor raises 1024 to that power. The abbreviation uses the
 * same strict thresholds, so label and divisor stay in step. A null sample counts as kbit/s with
 * divisor 1.
 */
package com.meldaro.uptime.base.util.magnitude;

public class KiloBitMagnitudeFinder extends MagnitudeFinder {
    @Override
    public String getUnitDescription() {
        return getUnitAbbreviation();
    }

    @Override
    public String getUnitAbbreviation() {
        if (sampleValue == null)
            return "kbit/s";
        if (shouldConvertToGigabits(sampleValue))
            return "Gbit/s";
        if (shouldConvertToMegabits(sampleValue))
            return "Mbit/s";
        return "kbit/s";
    }

    private int getMagnitude(Double number) {
        int magnitude = 0;
        if (number == null)
            return magnitude;

        if (shouldConvertToGigabits(number)) {
            magnitude = 2;
        } else if (shouldConvertToMegabits(number)) {
            magnitude = 1;
        }
        return magnitude;
    }

    @Override
    public double getDivisor() {
        // For example, 2048 exceeds 1024 but not 1,048,576, so the magnitude is 1 and the divisor
        // 1024 gives 2 Mbit/s.
        int magnitude = getMagnitude(sampleValue);
        return Math.pow(1024, magnitude);
    }

    private boolean shouldConvertToMegabits(Double number) {
        return number > 1024;
    }

    private boolean shouldConvertToGigabits(Double number) {
        return number > Math.pow(1024, 2);
    }
}
