/*
 * Two-step metric source: performFirstPass samples first, then populate fills PerformanceData.
 */
package com.meldaro.uptime.wmi.performance;

import com.meldaro.uptime.erdc.performance.PerformanceData;

public interface WmiPerformanceMetricPopulator {

    void performFirstPass();

    void populate(PerformanceData data);

}
