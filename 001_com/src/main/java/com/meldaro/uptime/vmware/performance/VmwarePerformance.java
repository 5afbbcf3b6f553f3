/*
 * Base for performance samples. It keeps sample and entity ids and forwards the CPU, memory and
 * VM-count setters to a VmwarePerformanceAggregate it holds from construction. setSampleId copies
 * the id into that aggregate. addChild sums a child's aggregate into this one, so totals roll up
 * from children.
 */
package com.meldaro.uptime.vmware.performance;

public abstract class VmwarePerformance {

    private Long sampleId;
    private Long entityId;
    private VmwarePerformanceAggregate aggregate = new VmwarePerformanceAggregate();

    /**
     * @param agg - the aggregate to set
     */
    public void setAggregate(VmwarePerformanceAggregate agg) {
        // A replacement aggregate keeps whatever sample id it already carries, so setSampleId is
        // needed again to keep the two in step.
        this.aggregate = agg;
    }

    /**
     * @return the aggregate
     */
    public VmwarePerformanceAggregate getAggregate() {
        return aggregate;
    }

    public void setSampleId(Long sampleId) {
        this.sampleId = sampleId;
        // Keeps the aggregate's key equal to this sample's id, since the aggregate table uses
        // sample_id as its primary key.
        aggregate.setSampleId(sampleId);
    }

    public Long getSampleId() {
        return sampleId;
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }

    public Long getEntityId() {
        return entityId;
    }

    public void setCpuUsed(Long cpuUsage) { //MHz
        aggregate.setCpuUsed(cpuUsage);
    }

    public Long getCpuUsed() {
        return aggregate.getCpuUsed();
    }

    public void setMemoryUsed(Long memUsage) { // KB
        aggregate.setMemoryUsed(memUsage);
    }

    public Long getMemoryUsed() {
        return aggregate.getMemoryUsed();
    }

    public void setCpuTotal(Long cpuTotal) { // MHz
        aggregate.setCpuTotal(cpuTotal);
    }

    public void setMemoryTotal(Long memoryTotal) {
        aggregate.setMemoryTotal(memoryTotal);
    }

    public void setVirtualMachinesOn(Integer poweredOn) {
        aggregate.setVirtualMachinesOn(poweredOn);
    }

    public void setVirtualMachinesTotal(Integer total) {
        aggregate.setVirtualMachineCount(total);
    }

    public void addChild(VmwarePerformanceAggregate other) {
        aggregate.add(other);
    }

    /**
     * Both null and -1 map to 0. Otherwise integer division drops the remainder, so 1536 bytes
     * gives 1 KB.
     */
    protected Long convertToKiloBytesFromBytes(Long bytes) {
        if (bytes == null || bytes == -1L) {
            return 0L;
        }
        Long kiloBytes = bytes / 1024L; //KB
        return kiloBytes;
    }

}
