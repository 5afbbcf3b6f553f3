/*
 * Holds one row of the vmware_perf_sample table, which records that a managed object was sampled
 * at a given time, along with the ids of its ancestors: virtual center, datacenter, cluster or
 * compute resource, host system, and topmost resource pool or vApp. createFrom fills a new
 * instance from a VmwareObject, asking a VmwareParentFinder for each ancestor. The object type is
 * kept as a ManagedObjectType but reaches the table through a pair of String accessors. createFrom
 * never sets sampleId, so a new sample carries a null id until something else assigns one.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.VmwareObject;

import java.util.Date;

public class VmwarePerformanceSample {

    private Long sampleId;
    /**
     * Stored as the typed value; the table metadata reads and writes it only through
     * getVmwareObjectTypeString and setVmwareObjectTypeString.
     */
    private ManagedObjectType vmwareObjectType;
    private Long vmwareObjectId;
    private Long virtualCenterId;
    private Long datacenterId;
    private Long clusterId;
    private Long hostSystemId;
    private Long resourcePoolId;
    private Date sampleTime;

    public Long getSampleId() {
        return sampleId;
    }

    public void setSampleId(final Long sampleId) {
        this.sampleId = sampleId;
    }

    public ManagedObjectType getVmwareObjectType() {
        return vmwareObjectType;
    }

    public void setVmwareObjectType(final ManagedObjectType vmwareObjectType) {
        this.vmwareObjectType = vmwareObjectType;
    }

    public Long getVmwareObjectId() {
        return vmwareObjectId;
    }

    public void setVmwareObjectId(final Long vmwareObjectId) {
        this.vmwareObjectId = vmwareObjectId;
    }

    public Long getVirtualCenterId() {
        return virtualCenterId;
    }

    public void setVirtualCenterId(final Long virtualCenterId) {
        this.virtualCenterId = virtualCenterId;
    }

    public Long getDatacenterId() {
        return datacenterId;
    }

    public void setDatacenterId(final Long datacenterId) {
        this.datacenterId = datacenterId;
    }

    public Long getClusterId() {
        return clusterId;
    }

    public void setClusterId(final Long clusterId) {
        this.clusterId = clusterId;
    }

    public Long getHostSystemId() {
        return hostSystemId;
    }

    public void setHostSystemId(final Long hostSystemId) {
        this.hostSystemId = hostSystemId;
    }

    public Long getResourcePoolId() {
        return resourcePoolId;
    }

    public void setResourcePoolId(final Long resourcePoolId) {
        this.resourcePoolId = resourcePoolId;
    }

    public Date getSampleTime() {
        return sampleTime;
    }

    public void setSampleTime(final Date sampleTime) {
        this.sampleTime = sampleTime;
    }

    // mapped to the vmware_object_type column by the table metadata
    public String getVmwareObjectTypeString() {
        // A missing type becomes a null column value instead of failing in toString.
        if (vmwareObjectType == null) {
            return null;
        }
        return vmwareObjectType.toString();
    }

    // mapped to the vmware_object_type column by the table metadata
    public void setVmwareObjectTypeString(final String type) {
        // Reading a row back depends on valueOf accepting whatever toString produced when the row
        // was written. Unlike the getter, this does not special-case null: the string goes
        // straight to valueOf.
        final ManagedObjectType objectType = ManagedObjectType.valueOf(type);
        this.vmwareObjectType = objectType;
    }

    /**
     * Each ancestor id is looked up separately. Any lookup that finds nothing leaves its id null
     * through vmwareObjectId, so a host with no resource pool, for example, gets a null
     * resourcePoolId.
     */
    public static VmwarePerformanceSample createFrom(final VmwareParentFinder parentFinder, final VmwareObject child, final Date sampleTime) {
        final VmwarePerformanceSample sample = new VmwarePerformanceSample();
        sample.setVmwareObjectId(child.getVmwareObjectId());
        sample.setVmwareObjectType(child.getMorType());
        sample.setSampleTime(sampleTime);
        // A virtual center is the root of the hierarchy, so all five ancestor ids stay null for
        // it.
        if(!child.is(ManagedObjectType.VirtualCenter)){
            // Only this lookup takes no child argument, so every non-root sample from one finder
            // records the same virtual center.
            sample.setVirtualCenterId(vmwareObjectId(parentFinder.getVirtualCenter()));
            sample.setDatacenterId(vmwareObjectId(parentFinder.getDatacenter(child)));
            sample.setClusterId(vmwareObjectId(parentFinder.getClusterOrComputeResource(child)));
            sample.setHostSystemId(vmwareObjectId(parentFinder.getHostSystem(child)));
            sample.setResourcePoolId(vmwareObjectId(parentFinder.getTopmostResourcePoolOrVirtualApp(child)));
        }
        return sample;
    }

    /**
     * Null-safe id extraction, so an absent parent maps to a null column instead of throwing.
     */
    private static Long vmwareObjectId(final VmwareObject object) {
        if (object == null) {
            return null;
        }
        return object.getVmwareObjectId();
    }
}
