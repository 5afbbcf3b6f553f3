/*
 * Decides which objects are offered the option to be ignored: only licensed clusters, compute
 * resources and virtual machines, while every other type and any unlicensed object is rejected.
 */
package com.meldaro.uptime.vmware.filter;

import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.VmwareObject;

public class EligibleToIgnoreFilter implements VmwareObjectFilter<VmwareObject> {
    @Override
    public boolean accept(VmwareObject vmwareObject) {
        if (!vmwareObject.isLicensed()) {
            return false;
        }
        return vmwareObject.is(ManagedObjectType.ClusterComputeResource)
                || vmwareObject.is(ManagedObjectType.ComputeResource)
                || vmwareObject.is(ManagedObjectType.VirtualMachine);
    }
}
