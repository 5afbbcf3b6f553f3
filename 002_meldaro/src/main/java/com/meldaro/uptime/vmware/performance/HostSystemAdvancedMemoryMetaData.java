/*
 * Declares seven deep metrics for advanced host memory. Overhead, shared, shared-common and zero
 * memory are read as plain longs, while swap-in rate, swap-out rate and swap used are read as
 * kilobyte values.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.erdc.esx.metrics.MemoryOverhead;
import com.meldaro.uptime.erdc.esx.metrics.MemoryShared;
import com.meldaro.uptime.erdc.esx.metrics.MemorySharedCommon;
import com.meldaro.uptime.erdc.esx.metrics.MemoryZero;
import com.meldaro.uptime.erdc.esx.metrics.SwapInRate;
import com.meldaro.uptime.erdc.esx.metrics.SwapOutRate;
import com.meldaro.uptime.erdc.esx.metrics.SwapUsed;
import com.meldaro.uptime.vmware.configuration.KiloBytesProperty;
import com.meldaro.uptime.vmware.configuration.LongProperty;
import com.meldaro.uptime.vmware.configuration.VmwarePropertyMetaData;

public class HostSystemAdvancedMemoryMetaData extends VmwarePropertyMetaData {

    public HostSystemAdvancedMemoryMetaData() {
        addDeepMetric("overhead", new MemoryOverhead(), new LongProperty());
        addDeepMetric("shared", new MemoryShared(), new LongProperty());
        addDeepMetric("sharedCommon", new MemorySharedCommon(), new LongProperty());

        // The three swap entries are the only ones here typed with KiloBytesProperty; the other
        // four use LongProperty.
        addDeepMetric("swapRateIn", new SwapInRate(), new KiloBytesProperty());
        addDeepMetric("swapRateOut", new SwapOutRate(), new KiloBytesProperty());
        addDeepMetric("swapUsed", new SwapUsed(), new KiloBytesProperty());
        addDeepMetric("zero", new MemoryZero(), new LongProperty());
    }

}
