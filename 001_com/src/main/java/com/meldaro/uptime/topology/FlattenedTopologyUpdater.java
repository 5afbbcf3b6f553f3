/*
 * A Saver whose save rebuilds the whole flattened_topology table from the current memberships,
 * using the given session.
 */
package com.meldaro.uptime.topology;

import com.meldaro.uptime.database.Saver;
import com.meldaro.uptime.database.Session;

public class FlattenedTopologyUpdater extends Saver {

    @Override
    public void save(Session session) {
        TopologyManager topologyManager = new TopologyManager();
        topologyManager.setSession(session);
        topologyManager.rewriteFlattenedTopology();
    }
}
