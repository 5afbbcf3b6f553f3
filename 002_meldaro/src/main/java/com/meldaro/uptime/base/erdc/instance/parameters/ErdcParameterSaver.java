/*
 * Writes one ErdcParameter through InstanceSaver and evicts its id from the ErdcParameterLoader
 * cache.
 */
package com.meldaro.uptime.base.erdc.instance.parameters;

import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Saver;
import com.meldaro.uptime.database.Session;

public class ErdcParameterSaver extends Saver {
	private ErdcParameter erdcParameter;

	@Override
	public void save(Session session) {
		InstanceSaver<ErdcParameter> saver = new InstanceSaver<ErdcParameter>(new ErdcParameterTable());
		saver.setConnectorFromSession(session);
		saver.setObjectToSave(erdcParameter);
		// A parameter without an id has no cache entry yet. For one with an id, eviction comes
		// before the write, so even a failed save leaves no stale copy cached.
		if (erdcParameter.getId() != null) {
			ErdcParameterLoader.removeFromCache(erdcParameter.getId());
		}
		saver.execute();
	}

	public void setErdcParameter(ErdcParameter erdcParameter) {
		this.erdcParameter = erdcParameter;
	}
}
