package com.meldaro.uptime.base.datastore;

import com.meldaro.uptime.database.schema.MssqlDialect;
import com.meldaro.uptime.database.schema.MysqlDialect;
import com.meldaro.uptime.database.schema.OracleDialect;
import com.meldaro.uptime.database.schema.SqlDialect;

/**
 * This class represents the db types, and all the differences between them.
 *
 *
 */
public enum DatabaseType {

	MYSQL(new MysqlDialect()),
	MSSQL(new MssqlDialect()),
	ORACLE(new OracleDialect());

	private SqlDialect dialect;

	DatabaseType(SqlDialect dialect) {
		this.dialect = dialect;
	}

	public SqlDialect getDialect() {
		return dialect;
	}

	@Override
	public String toString() {
		// Lowercase names are used in JDBC URLs, e.g. MYSQL gives "mysql"; valueOf still needs the
		// upper-case name.
		return super.toString().toLowerCase();
	}

	public boolean isMysql() {
		return this == MYSQL;
	}

	public boolean isMssql() {
		return this == MSSQL;
	}

	public boolean isOracle() {
		return this == ORACLE;
	}

	/**
	 * Quoting rules come from the type's dialect.
	 */
	public String escape(String processName) {
		return dialect.escape(processName);
	}

}
