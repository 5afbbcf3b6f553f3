/*
 * Builds the statement that drops one index: MySQL gets "alter table t drop index i", and every
 * other type gets "drop index t.i".
 */
package com.meldaro.uptime.database;

import com.meldaro.uptime.database.metadata.IndexInfo;

public class JdbcIndexDropper extends JdbcDdlExecutor<IndexInfo> {

	@Override
	public String getSql() {
		IndexInfo info = getMetaData();
		String table = info.getTable();
		String index = info.getIndexName();

		if (isMysql()) {
			return "alter table " + table + " drop index " + index;
		} else {
			return "drop index " + table + "." + index;
		}
	}

}
