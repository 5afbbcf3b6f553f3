/*
 * Drops the ems_error table; as with the creator, execute yields false on success and throws if
 * the drop fails.
 */
package com.meldaro.setup.install;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;

public class EmsErrorTableDropper extends JdbcExecutor<Boolean> {
	@Override
	public Boolean doWork(PreparedStatement stmt) throws Exception {
		return stmt.execute();
	}
	
	@Override
	public String getSql() {
		return "drop table ems_error";
	}
}
