/*
 * Holds one guest disk's path, capacity and free space. They are filled either by setters, when a
 * row is loaded, or from a GuestDiskInfo, with byte counts converted to kilobytes.
 */
package com.meldaro.uptime.vmware.performance;

import com.vmware.vim25.GuestDiskInfo;

public class VirtualMachineDisk extends VmwarePerformance {

    private Long id;
    private String path;
    private Long capacity;
    private Long freeSpace;

    public VirtualMachineDisk() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Capacity and free space pass through convertToKiloBytesFromBytes. A null or -1 byte count is
     * stored as 0, and 10240 bytes becomes 10. The id is not set here and stays null until setId.
     */
    public VirtualMachineDisk(GuestDiskInfo diskInfo) {
        setPath(diskInfo.getDiskPath());
        setCapacity(convertToKiloBytesFromBytes(diskInfo.getCapacity()));
        setFreeSpace(convertToKiloBytesFromBytes(diskInfo.getFreeSpace()));
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setCapacity(Long capacity) {
        this.capacity = capacity;
    }

    public Long getCapacity() {
        return capacity;
    }

    public void setFreeSpace(Long freeSpace) {
        this.freeSpace = freeSpace;
    }

    public Long getFreeSpace() {
        return freeSpace;
    }

    @Override
    public VmwarePerformanceAggregate getAggregate() {
        // Disks have no aggregate
        return null;
    }
}
