/*
 * Finds an application by name by delegating to UptimeHostByNameLoader, keeping the result only if
 * the host it loads is an Application. Any other host type, or no match, gives null; setName must
 * run before load.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.database.ByNameLoader;
import com.meldaro.uptime.database.Session;

public class ApplicationByNameLoader extends ByNameLoader<Application> {

	private String name;
	
	public ApplicationByNameLoader() {
		super(new EntityTable());
	}

	@Override
	public Application load(Session session) {
		UptimeHostByNameLoader loader = new UptimeHostByNameLoader();
		loader.setName(name);
		UptimeHost host = loader.load(session);
		
		if (host instanceof Application) {
			return (Application)host;
		}
		
		return null;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

}
