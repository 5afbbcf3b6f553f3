/*
 * Loads the net_device_config row for one entity and turns it into a NetworkDeviceConfig through
 * NetworkDeviceConfigTable.
 */
package com.meldaro.uptime.base.entity.configuration;

import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.database.Session;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class NetworkDeviceConfigLoader extends JdbcQuery<NetworkDeviceConfig> {

	private final NetworkDeviceConfigTable metaData = new NetworkDeviceConfigTable();
	/**
	 * Holds the id between load and bindVariables, so load must set it before execute runs.
	 */
	private Long entityId;
	
	public NetworkDeviceConfigLoader(Session session) {
		this.setConnectorFromSession(session);
	}
	
	@Override
	public String getSql() {
		return "select * from "+NetworkDeviceConfigTable.name+" where entity_id = ?";
	}

	@Override
	protected void bindVariables(PreparedStatement stmt) throws SQLException {
		stmt.setLong(1,entityId);
	}

	@Override
	protected NetworkDeviceConfig buildResult(ResultSet resultSet) throws SQLException {
		// Only the first matching row is used; with no row the result is null.
		if(resultSet.next()) {
			return metaData.populateObject(resultSet);
		}
		return null;
	}

	public NetworkDeviceConfig load(Long entityId) {
		this.entityId = entityId;
		return execute();
	}
}
