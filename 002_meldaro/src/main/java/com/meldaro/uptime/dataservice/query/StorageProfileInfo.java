/*
 * Plain holder for one storage profile: its name, owning VMware object id, capacity, and usage
 * split into virtual disk, snapshot, swap and other. Each field is set and read independently, and
 * no totals are computed or checked here.
 */
package com.meldaro.uptime.dataservice.query;

public class StorageProfileInfo {

    private String name;
    private long vmwareObjectId;
    private long capacity;
    private long usage;
    private long snapshot;
    private long swap;
    private long other;

    public String getName() {
        return name;
    }

    public long getCapacity() {
        return capacity;
    }

    public long getUsage() {
        return usage;
    }

    public long getSnapshot() {
        return snapshot;
    }

    public long getSwap() {
        return swap;
    }

    public long getOther() {
        return other;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The setter names differ from the getters: setTotalCapacity feeds getCapacity and
     * setvDiskUsage feeds getUsage.
     */
    public void setTotalCapacity(long capacity) {
        this.capacity = capacity;
    }

    public void setvDiskUsage(long usage) {
        this.usage = usage;
    }

    public void setSnapshot(long snapshot) {
        this.snapshot = snapshot;
    }

    public void setSwap(long swap) {
        this.swap = swap;
    }

    public void setOther(long other) {
        this.other = other;
    }

    public void setVmwareObjectId(long vmwareObjectId) {
        this.vmwareObjectId = vmwareObjectId;
    }

    public long getVmwareObjectId() {
        return vmwareObjectId;
    }
}
