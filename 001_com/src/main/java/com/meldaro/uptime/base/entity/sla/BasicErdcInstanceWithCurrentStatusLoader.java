/*
 * Loads an ERDC instance through the basic loader and then fills in its current status with the
 * same session, so callers get both from one load call.
 */
package com.meldaro.uptime.base.entity.sla;

import com.meldaro.uptime.base.entity.sla.instanceloader.BasicErdcInstanceLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcCurrentStatusPopulator;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.database.Session;

public class BasicErdcInstanceWithCurrentStatusLoader extends BasicErdcInstanceLoader {
	@Override
	public ErdcInstance load(long id, Session session) {
		ErdcInstance instance = super.load(id, session);
		populateCurrentStatus(instance, session);
		return instance;
	}
	
	/**
	 * A new populator is made on each call, and it needs the session before populate runs.
	 */
	private void populateCurrentStatus(ErdcInstance instance, Session session) {
		ErdcCurrentStatusPopulator populator = new ErdcCurrentStatusPopulator();
		populator.setSession(session);
		populator.populate(instance);
	}
}
