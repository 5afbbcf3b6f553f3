/*
 * Looks up the id of the ERDC instance with a given name on the entity with a given hostname,
 * joining entity and erdc_instance on entity_id.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ErdcIdByHostnameAndErdcNameLoader extends JdbcQuery<Long> {
	private String hostname;
	private String erdcName;

	@Override
	protected void bindVariables(PreparedStatement stmt) throws SQLException {
		// Parameter 1 takes the entity name and parameter 2 the instance name, in the same order
		// as the placeholders in getSql.
		stmt.setString(1, hostname);
		stmt.setString(2, erdcName);
	}

	@Override
	protected Long buildResult(ResultSet rs) throws SQLException {
		// Reads only the first row; with no match the result is null.
		if (rs.next())
			return rs.getLong("erdcId");

		return null;
	}

	@Override
	public String getSql() {
		return "select ei.erdc_instance_id erdcId from entity e, erdc_instance ei " +
				"where e.name = ? and ei.name = ? and e.entity_id = ei.entity_id";
	}

	public void setHostname(String hostname) {
		this.hostname = hostname;
	}

	public void setErdcName(String erdcName) {
		this.erdcName = erdcName;
	}
}
