/*
 * Picks licensed objects whose children should inherit an ignored mark: clusters and compute
 * resources, plus any object that reports itself as a leaf.
 */
package com.meldaro.uptime.vmware.filter;

import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.VmwareObject;

public class ChildrenToMarkAsIgnoredFilter implements VmwareObjectFilter<VmwareObject> {
    @Override
    public boolean accept(VmwareObject vmwareObject) {
        // Unlicensed objects are rejected before the type or leaf checks run.
        if (!vmwareObject.isLicensed()) {
            return false;
        }
        return isParentThatCascadesIgnore(vmwareObject) || vmwareObject.isLeaf();
    }

    private boolean isParentThatCascadesIgnore(VmwareObject vmwareObject) {
        return vmwareObject.is(ManagedObjectType.ClusterComputeResource)
                || vmwareObject.is(ManagedObjectType.ComputeResource);
    }
}
