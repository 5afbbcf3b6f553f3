/*
 * Declares three deep memory metrics named active, ballooned and granted. They are bound to
 * MemoryActive, MemoryBalloon and MemoryGranted, and each is held as a long property. It is a
 * metadata object whose deep metrics a collector such as VmwareDeepRangedMetricsCollector reads
 * through getDeepMetrics.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.erdc.esx.metrics.MemoryActive;
import com.meldaro.uptime.erdc.esx.metrics.MemoryBalloon;
import com.meldaro.uptime.erdc.esx.metrics.MemoryGranted;
import com.meldaro.uptime.vmware.configuration.LongProperty;
import com.meldaro.uptime.vmware.configuration.VmwarePropertyMetaData;

public class VmwareObjectMemoryMetaData extends VmwarePropertyMetaData {
    public VmwareObjectMemoryMetaData() {
        addDeepMetric("active", new MemoryActive(), new LongProperty());
        addDeepMetric("ballooned", new MemoryBalloon(), new LongProperty());
        addDeepMetric("granted", new MemoryGranted(), new LongProperty());
    }
}
