/*
 * Loads one service level objective row through the generic instance loader, then fills in its
 * memberships using the session stored when the connector was set.
 */
package com.meldaro.uptime.base.entity.sla;

import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Session;

public class ServiceLevelObjectiveLoader extends InstanceLoader<ServiceLevelObjective> {
	private Session session;
	
	public ServiceLevelObjectiveLoader() {
		super(new ServiceLevelObjectiveMetaData());
	}

	@Override
	public ServiceLevelObjective execute() {
		ServiceLevelObjective result = super.execute();
		// A null result is passed on unchanged, because the populator returns early on null.
		populate(result);
		return result;
	}
	
	private void populate(ServiceLevelObjective result) {
		ServiceLevelObjectivePopulator populator = new ServiceLevelObjectivePopulator();
		populator.setSession(session);
		populator.populate(result);
	}

	@Override
	public void setConnectorFromSession(Session session) {
		super.setConnectorFromSession(session);
		// The session is kept for populate, so setConnectorFromSession must run before execute.
		this.session = session;
	}
}
