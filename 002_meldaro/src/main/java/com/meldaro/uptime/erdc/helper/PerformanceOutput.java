/*
 * Pairs a PerformanceData object with its output text; both references are final, fixed at
 * construction and exposed only through getters.
 */
package com.meldaro.uptime.erdc.helper;

import com.meldaro.uptime.erdc.performance.PerformanceData;

/**
 * Provides the output String along with the PerformanceData
 */
public class PerformanceOutput {
    private final PerformanceData performanceData;
    private final String output;

    public PerformanceOutput(PerformanceData performanceData, String output) {
        this.performanceData = performanceData;
        this.output = output;
    }

    public String getOutput() {
        return output;
    }

    public PerformanceData getPerformanceData() {
        return performanceData;
    }
}
