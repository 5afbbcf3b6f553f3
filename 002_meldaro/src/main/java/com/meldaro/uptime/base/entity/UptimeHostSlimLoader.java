/*
 * Loads one host by id from the entity table alone, with no related records filled in. Set the id
 * before calling load, which builds a fresh loader bound to the given session each time.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

public class UptimeHostSlimLoader extends Loader<UptimeHost> {

	private Long id;
	
	@Override
	public UptimeHost load(Session session) {
		InstanceLoader<UptimeHost> slimLoader = new InstanceLoader<UptimeHost>(new EntityTable());
		slimLoader.setConnectorFromSession(session);
		slimLoader.setId(id);
		return slimLoader.execute();
	}

	public void setId(Long id) {
		this.id = id;
	}
}
