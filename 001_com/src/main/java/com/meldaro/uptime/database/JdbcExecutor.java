/*
 * Base for single-statement JDBC jobs. A subclass supplies getSql and doWork, and execute passes
 * both to a QueryDatabaseConnector, which prepares the statement and calls back into doWork. The
 * database type is read from the startup configuration on every execute, before getSql runs, so
 * subclasses can branch on isMysql, isOracle or isMssql while building SQL. The date helpers
 * delegate to one ReportDateFormatter.
 */
package com.meldaro.uptime.database;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.datastore.DatabaseType;
import com.meldaro.uptime.base.display.ReportDateFormatter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;

public abstract class JdbcExecutor<T> implements DatabaseWorker<T> {
    private ReportDateFormatter dateFormatter = new ReportDateFormatter();
    private DatabaseType dbType;
    private QueryDatabaseConnector<T> connector;

    protected Timestamp calendarToTimestamp(Calendar calendar) {
        return dateFormatter.calendarToTimestamp(calendar);
    }

    protected Timestamp dateToTimestamp(Date date) {
        return dateFormatter.dateToTimestamp(date);
    }

    protected String getDateFrom(Timestamp timestamp) {
        return dateFormatter.dateToFormattedString(timestamp);
    }

    public abstract T doWork(PreparedStatement stmt) throws Exception;

    public T execute() {
        QueryDatabaseConnector<T> connector = getConnector();
        // This must come before getSql, because the index and table creators read the type there.
        // Until the first execute the type is null, so every is* check returns false.
        setDbType(Uptime.getStartupConfig().getConnectionDefinition().getDatabaseType());
        connector.setSql(getSql());
        return connector.executeWork(this);
    }

    /**
     * When no connector has been injected, a new one is made on each call and not stored, so
     * separate executions share no connector state.
     */
    protected QueryDatabaseConnector<T> getConnector() {
        if (connector != null)
            return connector;

        return new QueryDatabaseConnector<T>();
    }

    public void setConnector(QueryDatabaseConnector connector) {
        this.connector = connector;
    }

    /**
     * A null session leaves any existing connector in place.
     */
    public void setConnectorFromSession(Session session) {
        if (session != null) {
            setConnectorFromConnection(session.connection());
        }
    }

    public void setConnectorFromConnection(Connection connection) {
        QueryDatabaseConnector connector = new QueryDatabaseConnector();
        connector.setSharedConnection(connection);
        setConnector(connector);
    }

    public abstract String getSql();

    public void setDbType(DatabaseType dbType) {
        this.dbType = dbType;
    }

    protected DatabaseType getDatabaseType() {
        return dbType;
    }

    protected boolean isMysql() {
        return dbType == DatabaseType.MYSQL;
    }

    protected boolean isMssql() {
        return dbType == DatabaseType.MSSQL;
    }

    protected boolean isOracle() {
        return dbType == DatabaseType.ORACLE;
    }
}
