/*
 * Loads the ids of the profiles linked to one instance by joining a subclass-chosen profile table,
 * through its configuration_id, to erdc_configuration and erdc_instance. Callers set the instance
 * id and a results container before running. doWork binds the id, passes each row's profile_id to
 * the subclass's addToResult, and returns that same container.
 */
package com.meldaro.uptime.base.notification;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public abstract class ProfileLoader<T> extends JdbcExecutor<T>{
	private Long erdcId;
    protected String profileTable;
    protected String profileIdColumn;
	protected T results;

	@Override
	public String getSql() {
		StringBuilder sb= new StringBuilder()
    	.append("SELECT ")
    	.append(profileIdColumn).append(" as profile_id")
    	.append(" FROM ")
    	.append(profileTable)
    	.append(" LEFT JOIN ")
    	.append(" erdc_configuration ON ")
    	.append(profileTable).append(".configuration_id = erdc_configuration.id ")
    	.append(" LEFT JOIN ")
    	.append(" erdc_instance ")
    	.append(" ON ")
    	.append("    erdc_configuration.id ")
    	.append(" = erdc_instance.configuration_id")
    	.append(" WHERE erdc_instance_id = ?");
    	return sb.toString();
	}

	@Override
	public T doWork(PreparedStatement stmt) throws SQLException {
		// erdcId is unboxed here, so it must be set before the statement runs.
		stmt.setLong(1, erdcId);
		ResultSet rs = stmt.executeQuery();
		while (rs.next()) {
			addToResult(rs.getLong("profile_id"));
		}
		return results;
	}

	protected abstract void addToResult(Long profileId);

	public void setResults(T results) {
		this.results = results;
	}

	public void setErdcId(Long erdcId) {
		this.erdcId = erdcId;
	}
}
