/*
 * Lists the supported database kinds, each paired with the SQL dialect object that handles its
 * syntax, along with is-checks and an escape method that delegates to that dialect.
 */
package com.meldaro.uptime.base.datastore;

import com.meldaro.uptime.database.schema.H2Dialect;
import com.meldaro.uptime.database.schema.MssqlDialect;
import com.meldaro.uptime.database.schema.MysqlDialect;
import com.meldaro.uptime.database.schema.OracleDialect;
import com.meldaro.uptime.database.schema.SqlDialect;

/**
 * The database type is contained within the uptime.conf file.
 * <br />
 * e.g.:
 * <br />
 * com.meldaro.database.type=mysql
 *
 */
public enum DatabaseType {
    /**
     * Each constant builds its dialect once, when the enum class loads, and every caller shares
     * that instance.
     */
    MYSQL(new MysqlDialect()),
    MSSQL(new MssqlDialect()),
    ORACLE(new OracleDialect()),
    H2(new H2Dialect());

    private SqlDialect dialect;

    private DatabaseType(SqlDialect dialect) {
        this.dialect = dialect;
    }

    public SqlDialect getDialect() {
        return dialect;
    }

    @Override
    public String toString() {
        return super.toString().toLowerCase();
    }

    public boolean isMysql(){
    	return this == MYSQL;
    }

    public boolean isMssql(){
    	return this == MSSQL;
    }

    public boolean isOracle(){
    	return this == ORACLE;
    }
    
    public boolean isH2() {
        return (this == H2);
    }
    
    public String escape(String processName) {
        return dialect.escape(processName);
    }
}
