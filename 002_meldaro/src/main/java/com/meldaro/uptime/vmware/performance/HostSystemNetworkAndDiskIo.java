package com.meldaro.uptime.vmware.performance;

/**
 * Running total of the disk and network usage of every aggregate added to it.
 */
public class HostSystemNetworkAndDiskIo {

    /**
     * Both totals start at zero rather than null, so the getters return 0 when nothing has been
     * added yet.
     */
    private Long diskUsage = 0L;
    private Long networkUsage = 0L;

    public void add(VmwarePerformanceAggregate aggregate) {
        // A null aggregate is skipped and leaves the totals unchanged.
        if (aggregate != null) {
            diskUsage += aggregate.getDiskUsage();
            networkUsage += aggregate.getNetworkUsage();
        }
    }

    public Long getDiskUsage() {
        return diskUsage;
    }

    public Long getNetworkUsage() {
        return networkUsage;
    }
}
