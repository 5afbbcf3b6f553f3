/*
 * Fills an entity view with its member hosts. It loads UptimeHost rows joined through the
 * entity_view_entity table, matching entity_view_id to the view's id and following host_id to the
 * hosts. The session used is the one held by the Populator base.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostMetaData;
import com.meldaro.uptime.base.entity.views.EntityView;
import com.meldaro.uptime.database.CascadingJoinedLoader;
import com.meldaro.uptime.database.Populator;

import java.util.HashSet;
import java.util.List;

public class EntityViewEntityPopulator extends Populator <EntityView> {

	public void populate(EntityView view) {
		final CascadingJoinedLoader<UptimeHost> loader = new CascadingJoinedLoader<UptimeHost>(new UptimeHostMetaData());
		loader.setConnectorFromSession(session);
		loader.setJoinTable("entity_view_entity");
		loader.setNearColumn("entity_view_id");
		loader.setFarColumn("host_id");
		loader.setNearId(view.getId());
		List<UptimeHost> hosts = loader.execute();
		
		// Replaces the view's entity set. The HashSet drops any host the join returned more than
		// once, as judged by UptimeHost equality.
		view.setEntities(new HashSet<UptimeHost>(hosts));
	}

}
