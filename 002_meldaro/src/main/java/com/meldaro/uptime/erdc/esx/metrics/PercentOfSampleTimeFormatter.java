/*
 * Converts a raw Double into a percentage of a fixed divisor, rounded to two decimals.
 */
package com.meldaro.uptime.erdc.esx.metrics;

public class PercentOfSampleTimeFormatter implements ValueFormatter<Double> {

    private static double Sample_Time = 20000.0;

    @Override
    public Double format(Double original) {
        if (original == null) return null;
        // For example, 1000 gives 1000 / 20000.0 * 100 = 5.0; a null input returns null.
        double result = (original / Sample_Time) * 100;
        return roundToTwoDecimalPlaces(result);
    }

    private double roundToTwoDecimalPlaces(double original) {
        // Math.round works on hundredths: 12.3456 becomes 1234.56, then 1235, then 12.35.
        return (double) Math.round(original * 100) / 100;
    }
}
