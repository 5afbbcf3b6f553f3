/*
 * Accepts resource pools and virtual apps by managed type alone, ignoring license status and
 * visibility; VisibleResourcePoolOrVirtualAppFilter adds the visibility check.
 */
package com.meldaro.uptime.vmware.filter;

import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.VmwareObject;

public class ResourcePoolOrVirtualAppFilter implements VmwareObjectFilter<VmwareObject> {
    @Override
    public boolean accept(VmwareObject vmwareObject) {
        return vmwareObject.is(ManagedObjectType.ResourcePool) || vmwareObject.is(ManagedObjectType.VirtualApp);
    }
}
