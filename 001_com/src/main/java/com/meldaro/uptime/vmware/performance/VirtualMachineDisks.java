/*
 * Property type that turns the retrieved guest disk array into VirtualMachineDisk objects, one per
 * GuestDiskInfo, in array order.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.vmware.configuration.VmwareProperty;
import com.vmware.vim25.ArrayOfGuestDiskInfo;
import com.vmware.vim25.GuestDiskInfo;

import java.util.ArrayList;
import java.util.Collection;

public class VirtualMachineDisks extends VmwareProperty {

    public VirtualMachineDisks(String propertyName) {
        super(propertyName);
    }

    @Override
    public Collection<VirtualMachineDisk> getValue() {
        Collection<VirtualMachineDisk> disks = new ArrayList<VirtualMachineDisk>();
        // The cast is unchecked, so value must hold an ArrayOfGuestDiskInfo when getValue is
        // called.
        ArrayOfGuestDiskInfo arr = (ArrayOfGuestDiskInfo) value;

        GuestDiskInfo[] properArray = arr.getGuestDiskInfo();

        // A null inner array returns the empty list, so a guest reporting no disk info yields no
        // disks rather than failing in the loop.
        if (properArray == null) {
            return disks;
        }

        for (GuestDiskInfo diskInfo : properArray) {
            VirtualMachineDisk disk = new VirtualMachineDisk(diskInfo);
            disks.add(disk);
        }
        return disks;
    }
}
