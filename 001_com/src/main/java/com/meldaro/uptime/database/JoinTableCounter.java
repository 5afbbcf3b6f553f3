/*
 * Counts the rows of a dependent table whose given column equals an id. The table and column are
 * concatenated into the SQL text, and only the id is bound as a parameter.
 */
package com.meldaro.uptime.database;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class JoinTableCounter extends JdbcExecutor<Integer> {
	private String table;
	private String column;
	private Long id;

	public Integer doWork(PreparedStatement stmt) throws Exception {
		// The Long is unboxed here, so setDependentId must be called with a non-null id before
		// execute.
		stmt.setLong(1, id);
		ResultSet rs = stmt.executeQuery();
		if (rs.next()) {
			return rs.getInt(1);
		}

		return null;
	}

	@Override
	public String getSql() {
		return "select count(*) from " + table + " where " + column + "=?";
	}

	public void setDependentTable(String table) {
		this.table = table;
	}

	public void setDependentColumn(String column) {
		this.column = column;
	}

	public void setDependentId(Long id) {
		this.id = id;
	}

}
