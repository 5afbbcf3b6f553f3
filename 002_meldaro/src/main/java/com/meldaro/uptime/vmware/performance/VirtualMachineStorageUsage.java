/*
 * Holds a virtual machine's storage figures (provisioned, disk, snapshot, swap and other) as
 * nullable Longs tied to a sample. isValid is how VirtualMachineStoragePerformance decides whether
 * they can be used.
 */
package com.meldaro.uptime.vmware.performance;

public class VirtualMachineStorageUsage implements VmwarePerformanceSampleChild{

    private Long sampleId;
    private Long provisioned;
    private Long disk;
    private Long snapshot;
    private Long swap;
    private Long other;

    public Long getSampleId() {
		return sampleId;
	}

	public void setSampleId(Long sampleId) {
		this.sampleId = sampleId;
	}

	public Long getProvisioned() {
        return provisioned;
    }

    public void setProvisioned(Long provisioned) {
        this.provisioned = provisioned;
    }

    public Long getDisk() {
        return disk;
    }

    public void setDisk(Long disk) {
        this.disk = disk;
    }

    public Long getSnapshot() {
        return snapshot;
    }

    public void setSnapshot(Long snapshot) {
        this.snapshot = snapshot;
    }

    public Long getSwap() {
        return swap;
    }

    public void setSwap(Long swap) {
        this.swap = swap;
    }

    public Long getOther() {
        return other;
    }

    public void setOther(Long other) {
        this.other = other;
    }

    /**
     * A value of zero counts as valid, but a missing one does not. sampleId is not checked, so a
     * usage can be valid before it is linked to a sample.
     */
    public boolean isValid() {
        return provisioned != null &&
                disk != null &&
                snapshot != null &&
                swap != null &&
                other != null;
    }

}
