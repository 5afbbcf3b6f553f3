package com.meldaro.uptime.erdc.perfcheck;

import java.text.NumberFormat;
import java.util.Locale;

public class PerformanceCheckFormat
{
    /**
     * A null value yields 0.0 rather than an exception.
     */
    public static double format(Number value) {
        if(value == null)  {
            return 0.0;
        }
        // locale-neutral so the formatted text can be parsed back by Double.valueOf
        NumberFormat formatter = NumberFormat.getNumberInstance(Locale.ROOT);
        // One fractional digit, rounded half-even by NumberFormat: 3.123 becomes "3.1" and 8970.94
        // becomes "8970.9".
        formatter.setMaximumFractionDigits(1);
        // Without this, values of 1000 or more would gain separators and fail to parse back.
        formatter.setGroupingUsed(false);
        String metric = formatter.format(value);
        return Double.valueOf(metric);
    }
}
