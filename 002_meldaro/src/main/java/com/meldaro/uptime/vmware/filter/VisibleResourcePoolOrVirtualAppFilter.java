/*
 * Accepts resource pools and virtual apps unless they are hidden in the VMware client; the
 * visibility check runs first and short-circuits the type checks.
 */
package com.meldaro.uptime.vmware.filter;

import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.VmwareObject;

public class VisibleResourcePoolOrVirtualAppFilter implements VmwareObjectFilter<VmwareObject> {
    @Override
    public boolean accept(VmwareObject vmwareObject) {
        return !vmwareObject.isHiddenInVMwareClient()
                && (vmwareObject.is(ManagedObjectType.ResourcePool) || vmwareObject.is(ManagedObjectType.VirtualApp));
    }
}
