/*
 * Expands an entity id into the entity ids of the licensed, non-hidden group-type descendants of
 * the matching virtual center, found through the shared VirtualCenterCollection instance.
 */
package com.meldaro.uptime.vmware.filter;

import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VmwareObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class InMemoryVirtualCenter {
    public static Collection<Long> getVmwareGroupEntityIds(Long possibleVirtualCenterEntityId) {
        VirtualCenter vc = VirtualCenterCollection.getInstance().getVirtualCenterByEntityId(possibleVirtualCenterEntityId);
        List<Long> expandedIds = new ArrayList<Long>();
        // An id that matches no virtual center yields an empty list rather than null.
        if (vc != null) {
            Collection<VmwareObject> descendants = vc.getDescendants(new VmwareGroupWithVsphereMonitorsFilter());
            for (VmwareObject vmwareObject : descendants) {
                expandedIds.add(vmwareObject.getEntityId());
            }
        }
        return expandedIds;
    }
}
