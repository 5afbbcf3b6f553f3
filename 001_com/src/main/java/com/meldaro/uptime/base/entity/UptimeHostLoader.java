/*
 * Loads one host by id through the slim loader, then fills in its related data on the same
 * session; a host that is not found stays null, which the populator ignores.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.database.Session;

public class UptimeHostLoader extends UptimeHostSlimLoader {

	@Override
	public UptimeHost load(Session session) {
		UptimeHost host = super.load(session);
		populate(session, host);
		return host;
	}

	private void populate(Session session, UptimeHost slimHost) {
		UptimeHostPopulator populator = new UptimeHostPopulator();
		populator.setSession(session);
		populator.populate(slimHost);
	}
}
