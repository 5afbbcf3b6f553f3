/*
 * Represents one virtual disk row for a virtual machine: owning object id, device name,
 * provisioned size, thin-provisioning flag, datastore object id and share settings. createFrom
 * fills a new row from a disk wrapper and resolves the datastore reference to its object id
 * through the inventory.
 */
package com.meldaro.uptime.vmware.configuration.virtualmachine;

import com.meldaro.uptime.vmware.VirtualCenterInventory;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.configuration.hostsystem.VirtualMachineVirtualDiskWrapper;
import com.meldaro.uptime.vmware.configuration.hostsystem.VmwareConfigurationChild;
import com.vmware.vim25.ManagedObjectReference;

public class VirtualMachineVirtualDisk implements VmwareConfigurationChild {
    private Long id;
    private Long vmwareObjectId;
    private String deviceName;
    private Long provisioned;
    /**
     * Unlike the Long fields, this primitive defaults to false rather than null.
     */
    private boolean thinProvisioned;
    private Long datastoreId;
    private Long shares;
    private String sharesLevel;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getVmwareObjectId() {
        return vmwareObjectId;
    }

    @Override
    public void setVmwareObjectId(Long vmwareObjectId) {
        this.vmwareObjectId = vmwareObjectId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public Long getProvisioned() {
        return provisioned;
    }

    public void setProvisioned(Long provisioned) {
        this.provisioned = provisioned;
    }

    public boolean isThinProvisioned() {
        return thinProvisioned;
    }

    public void setThinProvisioned(boolean thinProvisioned) {
        this.thinProvisioned = thinProvisioned;
    }

    public Long getDatastoreId() {
        return datastoreId;
    }

    public void setDatastoreId(Long datastoreId) {
        this.datastoreId = datastoreId;
    }

    public Long getShares() {
        return shares;
    }

    public void setShares(Long shares) {
        this.shares = shares;
    }

    public String getSharesLevel() {
        return sharesLevel;
    }

    public void setSharesLevel(String sharesLevel) {
        this.sharesLevel = sharesLevel;
    }

    /**
     * Copies each value from the wrapper except the row id, which stays null. The datastore id
     * comes from an inventory lookup and the owning id from the wrapper's VM.
     */
    public static VirtualMachineVirtualDisk createFrom(VirtualMachineVirtualDiskWrapper wrapper, VirtualCenterInventory inventory) {
        VirtualMachineVirtualDisk vDisk = new VirtualMachineVirtualDisk();
        vDisk.datastoreId = getDatastoreId(wrapper.getDatastoreMor(), inventory);
        vDisk.deviceName = wrapper.getDeviceName();
        vDisk.provisioned = wrapper.getProvisioned();
        vDisk.shares = wrapper.getShares();
        vDisk.sharesLevel = wrapper.getSharesLevel();
        vDisk.thinProvisioned = wrapper.isThinProvisioned();
        // Throws a NullPointerException if getVm returns null.
        vDisk.vmwareObjectId = wrapper.getVm().getVmwareObjectId();
        return vDisk;
    }
    
    /**
     * Returns null instead of failing when the inventory has no object for the reference, leaving
     * the disk's datastoreId null.
     */
    private static Long getDatastoreId(ManagedObjectReference datastoreMor, VirtualCenterInventory inventory) {
        VmwareObject vmWareObject = inventory.getVmWareObject(datastoreMor);
        if(vmWareObject != null) {
            return vmWareObject.getVmwareObjectId();
        }
        return null;
    }
}
