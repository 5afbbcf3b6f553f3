/*
 * Loads an application by id through the slim host loader. Only if the host is an Application are
 * its memberships filled in by ApplicationMembershipPopulator on the same session; otherwise null
 * is returned.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

public class ApplicationLoader extends Loader<Application> {

	private Long id;
	
	@Override
	public Application load(Session session) {
		UptimeHostSlimLoader loader = new UptimeHostSlimLoader();
		loader.setId(id);
		UptimeHost host = loader.load(session);
		
		if (host instanceof Application) {
			ApplicationMembershipPopulator populator = new ApplicationMembershipPopulator();
			populator.setSession(session);
			populator.populate((Application)host);
			return (Application)host;
		}
		
		return null;
	}

	public void setId(Long id) {
		this.id = id;
	}

}
