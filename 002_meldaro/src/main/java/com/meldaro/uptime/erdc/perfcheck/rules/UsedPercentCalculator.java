/*
 * Turns a free amount and a total into a used percentage, giving 0.0 when either value is missing
 * or the total is zero.
 */
package com.meldaro.uptime.erdc.perfcheck.rules;

import com.meldaro.uptime.erdc.perfcheck.PerformanceCheckFormat;

public class UsedPercentCalculator {
    private final Double free;
    private final Long total;

    public UsedPercentCalculator(Double free, Long total) {
        this.free = free;
        this.total = total;
    }

    public double getUsedPercent() {
        if (!hasDefinedValues()) return 0.0;
        // For free 30 and total 70: 100 * 40 / 70 = 57.142..., which the test expects formatted as
        // 57.1.
        double usedPercent = 100 * (total - free) / total;
        return PerformanceCheckFormat.format(usedPercent);
    }

    private boolean hasDefinedValues() {
        return free != null && total != null && total != 0;
    }
}
