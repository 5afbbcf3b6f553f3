/*
 * Selects the group types that carry vSphere monitors (resource pools, datacenters, clusters,
 * virtual apps and hosts); InMemoryVirtualCenter uses it to expand a virtual center into these
 * descendants.
 */
package com.meldaro.uptime.vmware.filter;

import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.VmwareObjectStatus;

public class VmwareGroupWithVsphereMonitorsFilter implements VmwareObjectFilter<VmwareObject> {
    @Override
    public boolean accept(VmwareObject vmwareObject) {
        // Hidden or unlicensed objects are dropped before any type test.
        if (vmwareObject.is(VmwareObjectStatus.Hidden) || !vmwareObject.isLicensed()) {
            return false;
        }
        return vmwareObject.is(ManagedObjectType.ResourcePool) ||
                vmwareObject.is(ManagedObjectType.Datacenter) ||
                vmwareObject.is(ManagedObjectType.ClusterComputeResource) ||
                vmwareObject.is(ManagedObjectType.VirtualApp) ||
                vmwareObject.is(ManagedObjectType.HostSystem);
    }
}
