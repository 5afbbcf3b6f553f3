/*
 * Picks a plain, thousands or millions scale for the sample value, switching only when the value
 * is strictly above ten thousand or ten million. getDivisor and getUnitAbbreviation apply the same
 * tests in the same order, and the description is just the abbreviation.
 */
package com.meldaro.uptime.base.util.magnitude;

public class DecimalMagnitudeFinder extends MagnitudeFinder {
    private final int million = 1000000;
    private final int thousands = 1000;

    @Override
    public String getUnitDescription() {
        return getUnitAbbreviation();
    }

    @Override
    public String getUnitAbbreviation() {
        if (sampleValue == null)
            return "";
        if (shouldConvertToMillions(sampleValue))
            return "millions";
        if (shouldConvertToThousands(sampleValue))
            return "thousands";
        return "";
    }

    /**
     * Millions are tested before thousands because any value past ten million also passes the
     * thousands test. For example, 10,000,001 gives divisor 1,000,000, while exactly 10,000,000
     * stays in thousands.
     */
    private boolean shouldConvertToMillions(Double number) {
        return number > (million * 10);
    }

    private boolean shouldConvertToThousands(Double number) {
        return number > (thousands * 10);
    }

    @Override
    public double getDivisor() {
        if (sampleValue == null)
            return 1;
        else if (shouldConvertToMillions(sampleValue))
            return million;
        else if (shouldConvertToThousands(sampleValue))
            return thousands;
        else
            return 1;
    }
}
