/*
 * Base for queries that load the profile IDs attached to one ERDC instance. Subclasses set the
 * profile table and ID column. Callers set the instance ID and a result container, and addToResult
 * adds each returned ID to that container.
 */
package com.meldaro.uptime.base.notification;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public abstract class ProfileLoader<T> extends JdbcQuery<T> {

	private Long erdcId;
	protected String profileTable;
	protected String profileIdColumn;
	protected T results;	

	@Override
	public String getSql() {

		// Joins the profile table to the instance through its configuration, so profileTable needs
		// a configuration_id column; both names are pasted directly into the SQL text.
		String query = "SELECT " + profileIdColumn +" as profile_id"
				+ " FROM " + profileTable 
				+ " LEFT JOIN  erdc_configuration ON " + profileTable + ".configuration_id = erdc_configuration.id "
				+ " LEFT JOIN  erdc_instance  ON " 	+ "    erdc_configuration.id  = erdc_instance.configuration_id"
				+ " WHERE erdc_instance_id = ?";

		return query;
	}

	@Override
	protected void bindVariables(PreparedStatement stmt) throws SQLException {
		// erdcId must be set before running, since unboxing a null Long for setLong throws
		// NullPointerException.
		stmt.setLong(1, erdcId);
	}

	@Override
	protected T buildResult(ResultSet rs) throws SQLException {
		while (rs.next()) {
			addToResult(rs.getLong("profile_id"));
		}
		// Returns the container passed to setResults, or null if none was set.
		return results;
	}

	protected abstract void addToResult(Long erdcId);

	public void setResults(T results) {
		this.results = results;
	}

	public void setErdcId(Long erdcId) {
		this.erdcId = erdcId;
	}

}
