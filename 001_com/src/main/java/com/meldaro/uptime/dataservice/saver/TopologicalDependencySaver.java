/*
 * Records which hosts and entity groups depend on a parent entity. populate reads the parent id
 * and both id lists, and save hands them to TopologyManager with the session, setting dependent
 * entities before dependent groups.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.topology.TopologyManager;

import java.util.List;

public class TopologicalDependencySaver extends DataServiceSaver {
	private Long parentEntityId;
	private List<Long> entities;
	private List<Long> entityGroups;

	@Override
	public void populate(Parameters commandElements) {
		parentEntityId = commandElements.getLong("id");
		entities = commandElements.getListOfLongs("hosts");
		entityGroups = commandElements.getListOfLongs("groups");
	}

	@Override
	public void save(Session session) {
		TopologyManager manager = new TopologyManager();
		manager.setSession(session);
		manager.setDependentEntities(parentEntityId, entities);
		manager.setDependentGroups(parentEntityId, entityGroups);
	}
}
