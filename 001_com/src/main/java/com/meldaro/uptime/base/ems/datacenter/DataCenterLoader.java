/*
 * Loads one data center through the slim loader, then attaches its details with
 * DataCenterPopulator. The setConnectorFromSession override keeps the session for the populator as
 * well as passing it on. Without that call, the populator is given a null session.
 */
package com.meldaro.uptime.base.ems.datacenter;

import com.meldaro.uptime.database.Session;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class DataCenterLoader extends DataCenterSlimLoader {

	private Session session;

	@Override
	public DataCenter loadObject(PreparedStatement stmt) throws SQLException {
		DataCenter dataCenter = super.loadObject(stmt);
		addInDetails(dataCenter);
		return dataCenter;
	}

	private void addInDetails(DataCenter dataCenter) {
		DataCenterPopulator populator = new DataCenterPopulator();
		populator.setSession(session);
		populator.populate(dataCenter);
	}

	@Override
	public void setConnectorFromSession(Session session) {
		this.session = session;
		super.setConnectorFromSession(session);
	}
}
