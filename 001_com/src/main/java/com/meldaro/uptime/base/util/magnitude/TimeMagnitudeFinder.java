/*
 * Chooses how to show a millisecond sample: above 10000 ms it reports seconds with divisor 1000,
 * otherwise, including when no sample is set, milliseconds with divisor 1.
 */
package com.meldaro.uptime.base.util.magnitude;

public class TimeMagnitudeFinder extends MagnitudeFinder {
    private final int thousand = 1000;

    @Override
    public double getDivisor() {
        if (sampleValue == null) {
            return 1;
        }
        if (shouldConvertToSeconds(sampleValue)) {
            return thousand;
        }
        return 1;
    }

    @Override
    public String getUnitAbbreviation() {
        if (shouldConvertToSeconds(sampleValue)) {
            return "s";
        }
        return "ms";
    }

    @Override
    public String getUnitDescription() {
        if (shouldConvertToSeconds(sampleValue)) {
            return "seconds";
        }
        return "ms";
    }

    /**
     * Strictly greater, so 10000 ms stays in ms while 10001 ms switches to seconds.
     */
    private boolean shouldConvertToSeconds(Double number) {
        return number != null && number > thousand * 10;
    }

}
