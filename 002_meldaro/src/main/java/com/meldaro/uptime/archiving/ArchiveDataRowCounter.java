/*
 * Base class for queries that return a single integer count from an archive table. Subclasses
 * write SQL that uses tableName and, only when a cutoff is set, a single timestamp placeholder at
 * position 1. The result is column 1 of the first row, or null if no row comes back.
 */
package com.meldaro.uptime.archiving;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

public abstract class ArchiveDataRowCounter extends JdbcQuery<Integer> {
	
	protected String tableName;
	private Date cutoffDate;
	
	public abstract String getSql();
	
	protected void bindVariables(PreparedStatement stmt) throws SQLException {
		// With no cutoff nothing is bound, so the subclass SQL must then contain no placeholder.
		if (cutoffDate != null) {
			stmt.setTimestamp(1, new Timestamp(cutoffDate.getTime()));
		}
	}
	
	protected Integer buildResult(ResultSet resultSet) throws SQLException {
		if (resultSet.next()) {
			return Integer.valueOf(resultSet.getInt(1));
		} else {
			return null;
		}
    }

	public void setCutoffDate(Date cutoffDate) {
		this.cutoffDate = cutoffDate;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
}
