/*
 * Scales a Double down by 100, so 2550.0 becomes 25.5.
 */
package com.meldaro.uptime.erdc.esx.metrics;

public class PercentValueFormatter implements ValueFormatter<Double> {

    @Override
    public Double format(Double original) {
        // A null input is treated as 0.0, so the result is 0.0 rather than null.
        if (original == null) original = 0.0;
        return original / 100.0;
    }
}
