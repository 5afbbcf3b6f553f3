/*
 * Collects the ids of everything under a Virtual Center. load fetches the whole parent-to-children
 * id map once, then walks it depth-first from the Virtual Center id, adding each child and
 * recursing into that child's own children. Results go into a HashSet, so an id reached twice
 * appears once; an id with no entry in the map yields an empty set.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.database.Session;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;

public class VirtualCenterChildIdListLoader {
    private Long virtualCenterId;
    private Map<Long, Collection<Long>> parentToChildrenMap;

    public void setVirtualCenterId(Long virtualCenterId) {
        this.virtualCenterId = virtualCenterId;
    }

    public Collection<Long> load(Session session) {
        parentToChildrenMap = getParentToChildrenMap(session);
        Collection<Long> vcChildren = parentToChildrenMap.get(virtualCenterId);
        Collection<Long> result = new HashSet<Long>();

        addChildren(vcChildren, result);

        return result;
    }

    private void addChildren(Collection<Long> childrenIds, Collection<Long> result) {
        // A null list means the id has no children, which ends this branch of the recursion.
        if (childrenIds == null) {
            return;
        }
        for (Long childId : childrenIds) {
            result.add(childId);
            Collection<Long> grandchildrenIds = parentToChildrenMap.get(childId);
            addChildren(grandchildrenIds, result);
        }
    }

    private Map<Long, Collection<Long>> getParentToChildrenMap(Session session) {
        VmwareParentIdToChildIdsMapLoader parentToChildrenMapLoader = new VmwareParentIdToChildIdsMapLoader();
        parentToChildrenMapLoader.setConnectorFromSession(session);
        return (Map) parentToChildrenMapLoader.execute();
    }
}
