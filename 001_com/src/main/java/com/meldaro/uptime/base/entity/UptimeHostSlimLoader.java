/*
 * Loads one host by the id given to setId, using a generic InstanceLoader over UptimeHostMetaData;
 * the result may be a subclass chosen by entity type.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

public class UptimeHostSlimLoader extends Loader<UptimeHost> {

	private Long id;

	@Override
	public UptimeHost load(Session session) {
		InstanceLoader<UptimeHost> slimLoader = 
			new InstanceLoader<UptimeHost>(new UptimeHostMetaData());
		slimLoader.setConnectorFromSession(session);
		slimLoader.setId(id);
		return slimLoader.execute();
	}

	public void setId(Long id) {
		this.id = id;
	}

}
