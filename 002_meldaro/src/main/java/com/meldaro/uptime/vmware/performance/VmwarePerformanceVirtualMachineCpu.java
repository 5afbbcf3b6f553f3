/*
 * Holds CPU figures for one sample. Ready and wait time are kept in RunningTotals, so several
 * samples can be combined with add, and their getters report the rounded average. cpuPercentUsage
 * is a plain value that add leaves untouched.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.base.display.report.cpuent.RunningTotal;

public class VmwarePerformanceVirtualMachineCpu implements VmwarePerformanceSampleChild {

    private Long sampleId;
    private final RunningTotal ready = new RunningTotal();
    private final RunningTotal wait = new RunningTotal();
    private Long cpuPercentUsage;

    public Long getSampleId() {
        return sampleId;
    }

    @Override
    public void setSampleId(Long sampleId) {
        this.sampleId = sampleId;
    }

    public Long getReady() {
        return ready.getAverageAsLong();
    }

    public void setReady(final Long value) {
        set(ready, value);
    }

    public Long getWait() {
        return wait.getAverageAsLong();
    }

    public void setWait(final Long value) {
        set(wait, value);
    }

    public void add(final VmwarePerformanceVirtualMachineCpu other){
        if(other == null) return;
        // Folds in the other object's averaged value as one more contribution, not its raw total.
        ready.addToTotal(other.getReady());
        wait.addToTotal(other.getWait());
    }

    private void set(final RunningTotal total, final Long value){
        // Clearing rather than storing null makes the getter return null again, as for a fresh
        // object.
        if(value == null) total.clear();
        else total.setTotalValue(value);
    }

    public void setCpuPercentUsage(final Long cpuPercentUsage) {
        this.cpuPercentUsage = cpuPercentUsage;
    }

    public Long getCpuPercentUsage() {
        return cpuPercentUsage;
    }
}
