/*
 * Scales a megahertz sample to GHz or THz in powers of 1000, with both an abbreviation and a
 * description. Unlike the other finders here, the thresholds are inclusive: exactly 1000 becomes
 * GHz with divisor 1000, and exactly 1,000,000 becomes THz with divisor 1,000,000. All three
 * lookups test terahertz before gigahertz, so label and divisor agree. A null sample reads as MHz
 * with divisor 1.
 */
package com.meldaro.uptime.base.util.magnitude;

public class MegaHertzMagnitudeFinder extends MagnitudeFinder {
    @Override
    public String getUnitDescription() {
        if (sampleValue == null)
            return "MegaHertz";
        if (shouldConvertToTeraHertz(sampleValue))
            return "TeraHertz";
        if (shouldConvertToGigaHertz(sampleValue))
            return "GigaHertz";
        return "MegaHertz";
    }

    @Override
    public String getUnitAbbreviation() {
        if (sampleValue == null)
            return "MHz";
        if (shouldConvertToTeraHertz(sampleValue))
            return "THz";
        if (shouldConvertToGigaHertz(sampleValue))
            return "GHz";
        return "MHz";
    }

    private int getMagnitude(Double number) {
        if (number == null)
            return 0;

        int magnitude = 0;
        if (shouldConvertToTeraHertz(number)) {
            magnitude = 2;
        } else if (shouldConvertToGigaHertz(number)) {
            magnitude = 1;
        }
        return magnitude;
    }

    @Override
    public double getDivisor() {
        // For example, 2500 passes only the gigahertz test, so the magnitude is 1 and divisor 1000
        // gives 2.5 GHz.
        int magnitude = getMagnitude(sampleValue);
        return Math.pow(1000, magnitude);
    }

    private boolean shouldConvertToGigaHertz(Double number) {
        return number >= Math.pow(1000, 1);
    }

    private boolean shouldConvertToTeraHertz(Double number) {
        return number >= Math.pow(1000, 2);
    }
}
