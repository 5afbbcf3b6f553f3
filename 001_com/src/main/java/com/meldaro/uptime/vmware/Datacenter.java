/*
 * Collects the host ids of every compute resource that getAllChildrenOfOneType returns for this
 * datacenter, skipping any whose host id is null.
 */
package com.meldaro.uptime.vmware;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class Datacenter extends VmwareObject {
    public Collection<Long> getLicensedComputeResourceChildrenIds() {
        Collection<ComputeResource> allComputeResources = getAllChildrenOfOneType(ComputeResource.class);
        // A HashSet means two compute resources with the same host id yield a single entry.
        Set<Long> ids = new HashSet<>();
        for (ComputeResource computeResource : allComputeResources) {
            Long entityId = computeResource.getHostId();
            if (entityId != null) {
                ids.add(entityId);
            }
        }
        return ids;
    }

    @Override
    protected int getEntitySubtypeId() {
        return 14;
    }
}
