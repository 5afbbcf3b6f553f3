/*
 * Removes the topology dependencies of the entity given by id through TopologyManager. The work
 * happens in delete, while save does nothing.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.topology.TopologyManager;

public class TopologicalDependencyDeleter extends DataServiceSaver {
    private Long parentEntityId;

    @Override
    public void populate(Parameters commandElements) {
        // The id parameter names the parent entity whose dependencies are removed.
        parentEntityId = commandElements.getLong("id");
    }

    @Override
    public void save(Session session) {
    }

    @Override
    public void delete(Session session) {
        TopologyManager topologyManager = new TopologyManager();
        topologyManager.setSession(session);
        topologyManager.deleteTopologyDependency(parentEntityId);
    }

    @Override
    public String getName() {
        return "DELETE_TOPOLOGY_DEPENDECIES";
    }
}
