/*
 * Drops the table named in the metadata. drop returns false, with a debug log, when the statement
 * fails.
 */
package com.meldaro.uptime.database;

import com.meldaro.uptime.database.metadata.TableMetaData;

public class JdbcTableDropper extends JdbcDdlExecutor<TableMetaData> {
	public Boolean drop(TableMetaData metadata) {
		return execute(metadata);
	}

	@Override
	public String getSql() {
		return "drop table " + getMetaData().getTableName();
	}
}
