/*
 * JdbcExecutor that empties the ems_error table; doWork returns PreparedStatement.execute's flag,
 * which is false when no result set comes back.
 */
package com.meldaro.uptime.base.ems;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;

public class EmsErrorLogTableTruncator extends JdbcExecutor<Boolean> {

	@Override
	public Boolean doWork(PreparedStatement stmt) throws Exception {
		return stmt.execute();
	}

	@Override
	public String getSql() {
		return "truncate table ems_error";
	}

}
