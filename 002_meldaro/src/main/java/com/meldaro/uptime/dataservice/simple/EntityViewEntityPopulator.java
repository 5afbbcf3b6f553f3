/*
 * Fills an entity view with its hosts. It loads entity rows joined through the entity_view_entity
 * table, matching entity_view_id to the view's id and following host_id to the host.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.EntityTable;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.views.EntityView;
import com.meldaro.uptime.database.CascadingJoinedLoader;
import com.meldaro.uptime.database.Populator;

import java.util.HashSet;
import java.util.List;

public class EntityViewEntityPopulator extends Populator<EntityView>{
	@Override
	public void populate(EntityView view) {
		CascadingJoinedLoader<UptimeHost> loader = new CascadingJoinedLoader<UptimeHost>(new EntityTable());
		// Uses the session held by the populator, so that session must be set before populate is
		// called.
		loader.setConnectorFromSession(session);
		loader.setJoinTable("entity_view_entity");
		loader.setNearColumn("entity_view_id");
		loader.setFarColumn("host_id");
		loader.setNearId(view.getId());

		List<UptimeHost> hosts = loader.execute();
		view.setEntities(new HashSet<UptimeHost>(hosts));
	}
}
