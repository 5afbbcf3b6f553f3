/*
 * Holds one host-to-datastore row: the host's VMware object id, the datastore's object id,
 * capacity and free figures, a type string and a device path. The property names match the columns
 * declared by VmwareConfigHostSystemDatastoreTable, and isVmfs classifies the row by its type
 * prefix.
 */
package com.meldaro.uptime.vmware.configuration.hostsystem.datastore;

import com.meldaro.uptime.vmware.configuration.hostsystem.VmwareConfigurationChild;

public class HostSystemDatastore implements VmwareConfigurationChild {
    private Long id;
    private Long vmwareObjectId;
    private Long datastoreId;
    private Long capacity;
    private Long free;
    private String type;
    private String devicePath;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getVmwareObjectId() {
        return vmwareObjectId;
    }

    /**
     * Satisfies VmwareConfigurationChild, so generic code can attach this row to its owning
     * object.
     */
    @Override
    public void setVmwareObjectId(Long vmwareObjectId) {
        this.vmwareObjectId = vmwareObjectId;
    }

    public Long getDatastoreId() {
        return datastoreId;
    }

    public void setDatastoreId(Long datastoreId) {
        this.datastoreId = datastoreId;
    }

    public Long getCapacity() {
        return capacity;
    }

    public void setCapacity(Long capacity) {
        this.capacity = capacity;
    }

    public Long getFree() {
        return free;
    }

    public void setFree(Long free) {
        this.free = free;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDevicePath() {
        return devicePath;
    }

    public void setDevicePath(String devicePath) {
        this.devicePath = devicePath;
    }

    /**
     * True only when type is non-null and starts with the case-sensitive prefix VMFS, so VMFS-5
     * gives true while vmfs or a null type gives false.
     */
    public boolean isVmfs() {
        return type != null && type.startsWith("VMFS");
    }

    @Override
    public String toString() {
        return "HostSystemDatastore [id=" + id + ", vmwareObjectId=" + vmwareObjectId + ", datastoreId=" + datastoreId + ", capacity=" + capacity + ", free=" + free + ", type="
                + type + ", devicePath=" + devicePath + "]";
    }

}
