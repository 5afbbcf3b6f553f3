/*
 * Flattens one VirtualDisk into plain fields used to build a disk record, keeping the owning VM
 * alongside. populateFrom must run before the getters return anything useful. Fields whose source
 * is missing stay null, and thin provisioning stays false.
 */
package com.meldaro.uptime.vmware.configuration.hostsystem;

import com.meldaro.uptime.vmware.VirtualMachine;
import com.vmware.vim25.Description;
import com.vmware.vim25.ManagedObjectReference;
import com.vmware.vim25.SharesInfo;
import com.vmware.vim25.VirtualDeviceBackingInfo;
import com.vmware.vim25.VirtualDeviceFileBackingInfo;
import com.vmware.vim25.VirtualDisk;
import com.vmware.vim25.VirtualDiskFlatVer2BackingInfo;

public class VirtualMachineVirtualDiskWrapper
{
    private String deviceName;
    private Long provisioned;
    private boolean thinProvisioned;
    private Long shares;
    private String sharesLevel;
    private ManagedObjectReference datastoreMor;
    private final VirtualMachine vm;

    public VirtualMachineVirtualDiskWrapper( VirtualMachine vm )
    {
        this.vm = vm;
    }

    public void populateFrom( VirtualDisk vmwareDisk )
    {
        Description deviceInfo = vmwareDisk.getDeviceInfo();

        VirtualDeviceBackingInfo backing = vmwareDisk.getBacking();
        // Only file-backed disks yield a datastore reference; other backings leave it null.
        if ( backing instanceof VirtualDeviceFileBackingInfo )
        {
            VirtualDeviceFileBackingInfo fileBacking = (VirtualDeviceFileBackingInfo) backing;
            if ( fileBacking instanceof VirtualDiskFlatVer2BackingInfo )
            {
                VirtualDiskFlatVer2BackingInfo flatFileBacked = (VirtualDiskFlatVer2BackingInfo) fileBacking;
                // A backing that reports no thin-provisioning value leaves the default of false.
                thinProvisioned = Boolean.TRUE.equals( flatFileBacked.getThinProvisioned() );
            }
            datastoreMor = fileBacking.getDatastore();
        }

        // Device info is read without a null check, so the disk must carry a description.
        deviceName = deviceInfo.getLabel();

        SharesInfo shareInfo = vmwareDisk.getShares();
        if ( shareInfo != null )
        {
            // The int share count is widened to long. With no share info, both share fields stay
            // null, and a share info that is present must have a level.
            shares = (long) shareInfo.getShares();
            sharesLevel = shareInfo.getLevel().toString();
        }

        // Provisioned size is the disk capacity in kilobytes, copied unchanged.
        provisioned = vmwareDisk.getCapacityInKB();
    }

    public String getDeviceName()
    {
        return deviceName;
    }

    public Long getProvisioned()
    {
        return provisioned;
    }

    public boolean isThinProvisioned()
    {
        return thinProvisioned;
    }

    public Long getShares()
    {
        return shares;
    }

    public String getSharesLevel()
    {
        return sharesLevel;
    }

    public ManagedObjectReference getDatastoreMor()
    {
        return datastoreMor;
    }

    public VirtualMachine getVm()
    {
        return vm;
    }
}
