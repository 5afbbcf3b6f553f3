/*
 * Loads the SNMP settings stored for one entity. load records the entity id in a field,
 * bindVariables binds that field into the query from getSql, and buildResult turns the first
 * matching row into SnmpSettings through the table metadata, or returns null when no row matches.
 */
package com.meldaro.uptime.erdc.communication;

import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.database.Session;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class SnmpSettingsLoader extends JdbcQuery<SnmpSettings> {
	private final SnmpSettingsTable metaData = new SnmpSettingsTable();
	private Long entityId;
	
	public SnmpSettingsLoader(Session session) {
		super();
		setConnectorFromSession(session);
	}

	@Override
	public String getSql() {
		return "select * from " + SnmpSettingsTable.name + " where entity_id = ?";
	}

	@Override
	protected void bindVariables(PreparedStatement stmt) throws SQLException {
		// entityId must be non-null; unboxing a null Long here throws NullPointerException.
		stmt.setLong(1, entityId);
	}

	@Override
	protected SnmpSettings buildResult(ResultSet resultSet) throws SQLException {
		// Only the first row is read; any further rows for the same entity are ignored.
		if (resultSet.next()) {
			return metaData.populateObject(resultSet);
		}
		return null;
	}

	public SnmpSettings load(Long entityId) {
		this.entityId = entityId;
		SnmpSettings result = execute();
		return result;
	}
}
