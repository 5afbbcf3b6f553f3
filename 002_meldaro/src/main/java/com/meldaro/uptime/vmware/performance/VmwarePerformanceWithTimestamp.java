/*
 * Pairs one sample-child performance record with the time of its sample. Both fields are public
 * and final, so the pairing is fixed at construction.
 */
package com.meldaro.uptime.vmware.performance;

import java.util.Date;

public class VmwarePerformanceWithTimestamp<T extends VmwarePerformanceSampleChild> {

    public final T performance;
    public final Date sampletime;

    public VmwarePerformanceWithTimestamp(T performance, Date sampletime) {
        this.performance = performance;
        this.sampletime = sampletime;
    }
}
