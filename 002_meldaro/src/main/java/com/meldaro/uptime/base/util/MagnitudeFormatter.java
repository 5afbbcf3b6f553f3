package com.meldaro.uptime.base.util;

import com.meldaro.uptime.base.util.magnitude.MagnitudeFinder;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class MagnitudeFormatter {

    private NumberFormat valueFormat = new DecimalFormat("0.00");
    private final NumberFormat percentFormat = new DecimalFormat("0");
    private final MagnitudeFinder magnitudeFinder;
    private boolean maxSet;

    protected MagnitudeFormatter(MagnitudeFinder magnitudeFinder) {
        this.magnitudeFinder = magnitudeFinder;
    }

    protected void setNumberFormat(final NumberFormat formatter) {
        this.valueFormat = formatter;
    }

    /**
     * Used to get the scaled down value using the same scale
     * as the max value.  Helps when using the same formatter for multiple
     * values you wish to display over a graph with the same scale.
     */
    public void setMaxValue(Number max) {
        // Once a max is set, every later value uses that max's divisor, so all values share one
        // unit.
        maxSet = true;
        magnitudeFinder.setSampleValue(max.doubleValue());
    }

    public String getScaledDownValue(Number value) {
        if (value == null) {
            return "";
        }

        // Without a max each value picks its own magnitude, so successive values can come out in
        // different units.
        if (!maxSet) {
            magnitudeFinder.setSampleValue(value.doubleValue());
        }

        double scaled = value.doubleValue() / magnitudeFinder.getDivisor();
        return valueFormat.format(scaled);
    }

    public String getScaledValueWithUnits(Number value) {
        return (getScaledDownValue(value) + " " + getUnits());
    }

    /**
     * Integer division truncates: 1 of 3 gives "33"; a null or non-positive divisor gives an empty
     * string.
     */
    public String getPercent(Long dividend, Long divisor) {
        Long quotient = 0L;
        if (dividend != null && divisor != null) {
            if (divisor > 0) {
                // 100 × dividend can overflow long for dividends above about 9.2 × 10^16.
                quotient = (100 * dividend) / divisor;
                return percentFormat.format(quotient);
            }
        }
        return "";
    }

    public String getUnits() {
        return magnitudeFinder.getUnitAbbreviation();
    }
}
