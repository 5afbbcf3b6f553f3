/*
 * Selects cluster and standalone compute resources that still need a license check, skipping any
 * marked ignored or deleted; its ComputeResource type parameter lets
 * VmwareObjectFilterHelper.filter return a typed collection.
 */
package com.meldaro.uptime.vmware.filter;

import com.meldaro.uptime.vmware.ComputeResource;
import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.VmwareObjectStatus;

public class ComputeResourcesRequiringLicenseCheckFilter implements VmwareObjectFilter<ComputeResource> {
    @Override
    public boolean accept(VmwareObject vmwareObject) {
        // The status exclusions win over the license-check flag, so an ignored cluster needing a
        // check is still rejected.
        if (!isComputeResource(vmwareObject)
                || vmwareObject.is(VmwareObjectStatus.Ignored)
                || vmwareObject.is(VmwareObjectStatus.Deleted)) {
            return false;
        }

        return vmwareObject.isLicenseCheckRequired();
    }

    private boolean isComputeResource(VmwareObject vmwareObject) {
        return vmwareObject.is(ManagedObjectType.ClusterComputeResource)
                || vmwareObject.is(ManagedObjectType.ComputeResource);
    }
}
