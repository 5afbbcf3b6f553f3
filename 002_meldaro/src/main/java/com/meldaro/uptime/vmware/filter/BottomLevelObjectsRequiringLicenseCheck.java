/*
 * Accepts a VMware object only when it still needs a license check and is one of four bottom-level
 * managed types: host system, virtual app, virtual machine or resource pool.
 */
package com.meldaro.uptime.vmware.filter;

import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.VmwareObject;

public class BottomLevelObjectsRequiringLicenseCheck implements VmwareObjectFilter<VmwareObject> {
    @Override
    public boolean accept(VmwareObject vmwareObject) {
        return vmwareObject.isLicenseCheckRequired() && isBottomLevel(vmwareObject);
    }

    private boolean isBottomLevel(VmwareObject vmwareObject) {
        return vmwareObject.is(ManagedObjectType.HostSystem)
                || vmwareObject.is(ManagedObjectType.VirtualApp)
                || vmwareObject.is(ManagedObjectType.VirtualMachine)
                || vmwareObject.is(ManagedObjectType.ResourcePool);
    }
}
