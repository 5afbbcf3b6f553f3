/*
 * Loads the ordered host list as its slim parent does, then fills each row's host with
 * maintenances, entity group and, for applications, member ERDC instances through
 * UptimeHostPopulator. The session captured in setConnectorFromSession is the one handed to each
 * populator; it stays null if that method is never called.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.database.Session;

import java.sql.ResultSet;
import java.sql.SQLException;

public class UptimeHostListLoader extends UptimeHostSlimListLoader {

	private Session session;

	@Override
	protected UptimeHost populateObject(ResultSet rs) throws SQLException {
		UptimeHost uptimeHost = super.populateObject(rs);
		
		populateHost(uptimeHost);
		
		return uptimeHost;
	}

	private void populateHost(UptimeHost slimHost) {
		UptimeHostPopulator populator = new UptimeHostPopulator();
		populator.setSession(session);
		populator.populate(slimHost);
	}
	
	@Override
	public void setConnectorFromSession(Session session) {
		super.setConnectorFromSession(session);
		this.session = session;
	}
}
