/*
 * Answers whether any topological ancestor of a host currently has a status entry. hostId and
 * session must be set before load. load reads the host's ancestor ids from the flattened topology
 * table and then the whole status map, and it returns true at the first ancestor found in that
 * map.
 */
package com.meldaro.uptime.topology;

import com.meldaro.uptime.base.entity.TopologicalHostStatusMapLoader;
import com.meldaro.uptime.database.Session;

import java.util.List;
import java.util.Map;

public class FasterTopologicalFailureCheckLoader {

    private Long hostId;
    private Session session;

    public boolean load() {
        FlattenedTopologyByEntityLoader loader = new FlattenedTopologyByEntityLoader();
        loader.setEntityId(hostId);

        @SuppressWarnings("unchecked")
		List<Long> ancestors = loader.execute(session);

        // The status map is fetched only when ancestors exist; a host with none returns false
        // without that query.
        if (!ancestors.isEmpty()) {
            TopologicalHostStatusMapLoader statusLoader = new TopologicalHostStatusMapLoader();
            @SuppressWarnings("unchecked")
			Map<Long, String> statusMap = statusLoader.execute();

            for (Long ancestorId : ancestors) {
                if (isHostFailing(statusMap.get(ancestorId))) {
                    return true;
                }
            }
        }

        return false;
    }

    public void setHostId(Long hostId) {
        this.hostId = hostId;
    }

    private boolean isHostFailing(String status) {
        // Any non-null entry counts as failing, whatever its text.
        return status != null;
    }

	public void setSession(Session session) {
		this.session = session;
	}

}
