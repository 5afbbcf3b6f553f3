/*
 * Loads every data center the way the slim list loader does, then fills in each one's details
 * through DataCenterPopulator, which means one extra details query per row.
 * setConnectorFromSession must be called first so the populator has a session.
 */
package com.meldaro.uptime.base.ems.datacenter;

import com.meldaro.uptime.database.Session;

import java.sql.ResultSet;
import java.sql.SQLException;

public class DataCenterListLoader extends DataCenterSlimListLoader {

	private Session session;

	@Override
	protected DataCenter populateObject(ResultSet rs) throws SQLException {
		DataCenter dataCenter = super.populateObject(rs);

		DataCenterPopulator populator = new DataCenterPopulator();
		populator.setSession(session);
		populator.populate(dataCenter);
		return dataCenter;
	}

	@Override
	public void setConnectorFromSession(Session session) {
		this.session = session;
		super.setConnectorFromSession(session);
	}
}
