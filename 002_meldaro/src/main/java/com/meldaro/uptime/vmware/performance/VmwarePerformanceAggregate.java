/*
 * Holds one sample's rolled-up CPU, memory, disk and network figures as nullable Long values, tied
 * to a sample by sampleId. createFrom builds an instance from a resource pool reading and a host
 * I/O reading. addChildAggregate then folds further aggregates into it field by field through sum.
 * zeroAllValues turns every metric into 0, so later folds start from a number. None of these
 * methods touches sampleId, which stays null until setSampleId is called.
 */
package com.meldaro.uptime.vmware.performance;

public class VmwarePerformanceAggregate implements VmwarePerformanceSampleChild {

    private Long sampleId;
    private Long cpuReservation;
    private Long cpuUsage;
    private Long cpuTotal;
    private Long diskUsage;
    private Long memoryReservation;
    private Long memoryUsage;
    private Long memoryTotal;
    private Long networkUsage;

    /**
     * Copies the six CPU and memory values from the resource pool reading and the two disk and
     * network values from the host reading. Both arguments must be non-null, since each one is
     * dereferenced, and sampleId is left null.
     */
    public static VmwarePerformanceAggregate createFrom(HostSystemNetworkAndDiskIo hostSystemNetworkAndDiskIo, TopLevelResourcePoolCpuMem topLevelResourcePoolCpuMem) {
        VmwarePerformanceAggregate agg = new VmwarePerformanceAggregate();

        agg.cpuReservation = topLevelResourcePoolCpuMem.getCpuReservation();
        agg.cpuUsage = topLevelResourcePoolCpuMem.getCpuUsage();
        agg.cpuTotal = topLevelResourcePoolCpuMem.getCpuTotal();

        agg.memoryReservation = topLevelResourcePoolCpuMem.getMemoryReservation();
        agg.memoryUsage = topLevelResourcePoolCpuMem.getMemoryUsage();
        agg.memoryTotal = topLevelResourcePoolCpuMem.getMemoryTotal();

        agg.diskUsage = hostSystemNetworkAndDiskIo.getDiskUsage();
        agg.networkUsage = hostSystemNetworkAndDiskIo.getNetworkUsage();
        return agg;
    }

	public Long getSampleId() {
		return sampleId;
	}

    @Override
	public void setSampleId(Long sampleId) {
		this.sampleId = sampleId;
	}

    public Long getCpuReservation() {
        return cpuReservation;
    }

    public void setCpuReservation(Long cpuReservation) {
        this.cpuReservation = cpuReservation;
    }

    public Long getCpuUsage() {
        return cpuUsage;
    }

    public void setCpuUsage(Long cpuUsage) {
        this.cpuUsage = cpuUsage;
    }

    public Long getCpuTotal() {
        return cpuTotal;
    }

    public void setCpuTotal(Long cpuTotal) {
        this.cpuTotal = cpuTotal;
    }

    public Long getDiskUsage() {
        return diskUsage;
    }

    public void setDiskUsage(Long diskUsage) {
        this.diskUsage = diskUsage;
    }

    public Long getMemoryReservation() {
        return memoryReservation;
    }

    public void setMemoryReservation(Long memoryReservation) {
        this.memoryReservation = memoryReservation;
    }

    public Long getMemoryUsage() {
        return memoryUsage;
    }

    public void setMemoryUsage(Long memoryUsage) {
        this.memoryUsage = memoryUsage;
    }

    public Long getMemoryTotal() {
        return memoryTotal;
    }

    public void setMemoryTotal(Long memoryTotal) {
        this.memoryTotal = memoryTotal;
    }

    public Long getNetworkUsage() {
        return networkUsage;
    }

    public void setNetworkUsage(Long networkUsage) {
        this.networkUsage = networkUsage;
    }

    /**
     * A null child is ignored. Otherwise each of the eight metrics is combined on its own through
     * sum, so a missing child value never clears or blocks the others; sampleId is not changed.
     */
    public void addChildAggregate(VmwarePerformanceAggregate childAggregate) {

        if (childAggregate == null) {
            return;
        }

        cpuReservation = sum(cpuReservation, childAggregate.cpuReservation);
        cpuUsage = sum(cpuUsage, childAggregate.cpuUsage);
        cpuTotal = sum(cpuTotal, childAggregate.cpuTotal);
        diskUsage = sum(diskUsage, childAggregate.diskUsage);
        memoryReservation = sum(memoryReservation, childAggregate.memoryReservation);
        memoryUsage = sum(memoryUsage, childAggregate.memoryUsage);
        memoryTotal = sum(memoryTotal, childAggregate.memoryTotal);
        networkUsage = sum(networkUsage, childAggregate.networkUsage);
    }

    /**
     * Null-aware addition: a null child keeps target, a null target takes the child value, two
     * nulls give null, and otherwise the longs are added, e.g. target 1 and child 3 give 4.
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

    /**
     * Sets the eight metrics to 0 but leaves sampleId alone; after this, addChildAggregate yields
     * 0 rather than null for any metric that no child reports.
     */
    public void zeroAllValues() {
        cpuReservation = 0L;
        cpuUsage = 0L;
        cpuTotal = 0L;
        diskUsage = 0L;
        memoryReservation = 0L;
        memoryUsage = 0L;
        memoryTotal = 0L;
        networkUsage = 0L;
    }

}
