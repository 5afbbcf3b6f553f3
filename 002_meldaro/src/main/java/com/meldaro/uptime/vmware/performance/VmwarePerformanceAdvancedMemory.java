/*
 * Holds one sample's advanced memory figures as nullable Long values. add folds another sample
 * into this one field by field, with sum treating null as absent rather than zero, and leaves
 * sampleId unchanged.
 */
package com.meldaro.uptime.vmware.performance;

public class VmwarePerformanceAdvancedMemory implements VmwarePerformanceSampleChild {

    private Long sampleId;
    private Long overhead;
    private Long shared;
    private Long sharedCommon;
    private Long swapRateIn;
    private Long swapRateOut;
    private Long swapUsed;
    private Long zero;

    public Long getSampleId() {
        return sampleId;
    }

    @Override
    public void setSampleId(Long sampleId) {
        this.sampleId = sampleId;
    }

    public Long getOverhead() {
        return overhead;
    }

    public void setOverhead(Long overhead) {
        this.overhead = overhead;
    }

    public Long getShared() {
        return shared;
    }

    public void setShared(Long shared) {
        this.shared = shared;
    }

    public Long getSharedCommon() {
        return sharedCommon;
    }

    public void setSharedCommon(Long sharedCommon) {
        this.sharedCommon = sharedCommon;
    }

    public Long getSwapRateIn() {
        return swapRateIn;
    }

    public void setSwapRateIn(Long swapRateIn) {
        this.swapRateIn = swapRateIn;
    }

    public Long getSwapRateOut() {
        return swapRateOut;
    }

    public void setSwapRateOut(Long swapRateOut) {
        this.swapRateOut = swapRateOut;
    }

    public Long getSwapUsed() {
        return swapUsed;
    }

    public void setSwapUsed(Long swapUsed) {
        this.swapUsed = swapUsed;
    }

    public Long getZero() {
        return zero;
    }

    public void setZero(Long zero) {
        this.zero = zero;
    }

    public void add(VmwarePerformanceAdvancedMemory other) {
        // A null argument leaves every field as it was.
        if (other == null) {
            return;
        }
        // Each field is combined on its own, so a field missing from one sample neither blanks the
        // total nor is counted as zero.
        overhead = sum(overhead, other.overhead);
        shared = sum(shared, other.shared);
        sharedCommon = sum(sharedCommon, other.sharedCommon);
        swapRateIn = sum(swapRateIn, other.swapRateIn);
        swapRateOut = sum(swapRateOut, other.swapRateOut);
        swapUsed = sum(swapUsed, other.swapUsed);
        zero = sum(zero, other.zero);
    }

    /**
     * A null child keeps the target, a null target takes the child's value, and otherwise the two
     * are added. With target null and child 5 the result is 5, with 3 and null it is 3, with both
     * null it stays null, and with 3 and 5 it is 8.
     */
    private Long sum(Long target, Long childValue) {
        if (childValue == null) {
            return target;
        }
        if (target == null) {
            return childValue;
        }
        return target + childValue;
    }
    
}
