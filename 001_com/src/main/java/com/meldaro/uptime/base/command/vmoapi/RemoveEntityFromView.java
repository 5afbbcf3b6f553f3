/*
 * Removes a host from an entity view by loading both, filling the view's member ids, dropping the
 * host's id and saving only the member ids; either one missing answers failure.
 */
package com.meldaro.uptime.base.command.vmoapi;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.views.EntityView;

import java.util.Collection;

public class RemoveEntityFromView extends VmoApiBase {

	@Override
	protected Number doWork() {
		UptimeHost hostToRemove = loader.loadHost();
		EntityView view = loader.loadView();
		if(view == null || hostToRemove == null){
			return report.failure();
		}
		// Populating first makes the id collection hold the view's current members before one is
		// removed.
		populateView(view);
		Collection<Long> entityIds = view.getEntityIds();
		entityIds.remove(hostToRemove.getHostId());
		view.setEntityIds(entityIds);
		saveViewWithMemberIdsOnly(view);
		return report.success();
	}

}
