/*
 * Builds index-creation DDL for one IndexInfo, choosing the syntax by database type. Execution and
 * error handling come from JdbcDdlExecutor.
 */
package com.meldaro.uptime.database;

import com.meldaro.uptime.database.metadata.IndexInfo;

public class JdbcIndexCreator extends JdbcDdlExecutor<IndexInfo> {

	@Override
	public String getSql() {
		IndexInfo info = getMetaData();
		// Oracle and SQL Server use CREATE INDEX. Every other type, MySQL included, uses ALTER
		// TABLE ... ADD INDEX.
		if (isOracle() || isMssql()) {
			return buildCreateIndex(info);
		} else {
			return buildAlterTable(info);
		}
	}

	private String buildAlterTable(IndexInfo info) {
		return "alter table " + info.getTable() + " add index " + info.getIndexName() + " (" + info.getColumnName() +")";
	}
	
	private String buildCreateIndex(IndexInfo info) {
		String tablespace = info.getTablespace();
		
		// With table t, index i, column c and tablespace ts the result is "create index i on ts.t
		// (c)". A null tablespace drops the "ts." prefix.
		String qualifier = "";
		if (tablespace != null) {
			qualifier = tablespace + ".";
		}
		
		return "create index "  + info.getIndexName() + " on " + qualifier + info.getTable() + " (" + info.getColumnName() + ")";
	}

}
