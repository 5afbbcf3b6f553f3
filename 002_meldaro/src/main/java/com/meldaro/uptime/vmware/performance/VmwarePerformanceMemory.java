/*
 * Holds the memory figures of one sample and can fold in another instance's figures. add sums
 * active, ballooned and granted, treating null as an absent value rather than zero.
 */
package com.meldaro.uptime.vmware.performance;

public class VmwarePerformanceMemory implements VmwarePerformanceSampleChild {
    private Long sampleId;
    private Long active;
    private Long ballooned;
    private Long granted;

    public Long getSampleId() {
        return sampleId;
    }

    @Override
    public void setSampleId(Long sampleId) {
        this.sampleId = sampleId;
    }

    public Long getActive() {
        return active;
    }

    public void setActive(Long active) {
        this.active = active;
    }

    public Long getBallooned() {
        return ballooned;
    }

    public void setBallooned(Long ballooned) {
        this.ballooned = ballooned;
    }

    public Long getGranted() {
        return granted;
    }

    public void setGranted(Long granted) {
        this.granted = granted;
    }

    /**
     * A null other leaves this object unchanged, and sampleId is never altered by merging.
     */
    public void add(VmwarePerformanceMemory other) {
        if(other == null) {
            return;
        }

        active = sum(active, other.active);
        ballooned = sum(ballooned, other.ballooned);
        granted = sum(granted, other.granted);
    }

    /**
     * Null-aware addition. Target 5 with childValue null returns 5, null with 7 returns 7, and 5
     * with 7 returns 12. Two nulls give null, and Long addition wraps silently on overflow.
     */
    private Long sum(Long target, Long childValue) {
        if(childValue == null) {
            return target;
        }

        if(target == null) {
            return childValue;
        }

        return target + childValue;
    }
}
