/*
 * Strategy for loading, within a session, the ERDC instance that a membership points to by id.
 */
package com.meldaro.uptime.base.entity.sla;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.database.Session;

public interface SloErdcInstanceLoader {
	public ErdcInstance load(long instanceId, Session session);
}
