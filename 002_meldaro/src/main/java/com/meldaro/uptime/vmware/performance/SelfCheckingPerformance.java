/*
 * Lets a performance record report whether it has no metrics and which metrics are missing.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.erdc.MissingMetrics;

public interface SelfCheckingPerformance {
    boolean hasNoMetrics();
    MissingMetrics getMissingMetrics();
}
