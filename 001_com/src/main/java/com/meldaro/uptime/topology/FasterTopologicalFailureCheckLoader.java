/*
 * Reports whether a host has any topological ancestor with an entry in the live host status map.
 * Call setHostId and setSession before load. load reads the ancestor ids from flattened_topology,
 * loads the status map only when that list is non-empty, and returns true at the first matching
 * ancestor.
 */
package com.meldaro.uptime.topology;

import com.meldaro.uptime.base.entity.TopologicalHostStatusMapLoader;
import com.meldaro.uptime.database.Session;

import java.util.List;
import java.util.Map;

/**
 * Determines whether any topological ancestor of the host is failing.
 *
 */
public class FasterTopologicalFailureCheckLoader {
    private Long hostId;
    private Session session;

    public boolean load() {
        FlattenedTopologyByEntityLoader flattenedLoader = new FlattenedTopologyByEntityLoader();
        flattenedLoader.setEntityId(hostId);
        List<Long> ancestors = flattenedLoader.load(session);
        if (!ancestors.isEmpty()) {
            TopologicalHostStatusMapLoader liveStateLoader = new TopologicalHostStatusMapLoader();
            Map<Long, String> liveState = liveStateLoader.load();
            for (Long ancestorId : ancestors) {
                if (isHostFailing(liveState.get(ancestorId))) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setHostId(Long hostId) {
        this.hostId = hostId;
    }

    private boolean isHostFailing(String hostState) {
        // Any non-null state counts as failing, so an ancestor absent from the map is treated as
        // not failing.
        return hostState != null;
    }

    public void setSession(Session session) {
        this.session = session;
    }
}
